/*
 * Runs a prepared select and turns its first row, if there is one, into a PushMessage; an empty
 * cursor gives null. Column positions are looked up by name once, and each nullable column is then
 * read through an isNull check so SQL NULL stays null instead of becoming 0 or text. The cursor is
 * closed and the query released in the finally block, so query must be bound before call() and
 * each instance serves a single call.
 */
package com.melrefen.airlines.data.repo.message;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melrefen.airlines.data.model.message.PushMessage;

import java.util.concurrent.Callable;

    class MessageDao_Impl$14 implements Callable<PushMessage> {
        public RoomSQLiteQuery query;
        public MessageDao_Impl dao;

        public PushMessage call() throws Exception {
            // false asks DBUtil not to copy the cursor into memory, and the null signal means this
            // read cannot be cancelled.
            Cursor cursor = DBUtil.query(MessageDao_Impl.getRoomDatabase(dao), this.query, false, null);
            try {
                // getColumnIndexOrThrow throws if a named column is missing, so a query that
                // selects fewer columns than the table fails here before any row is read.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int timeStampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                int cidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
                int isUnReadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isUnRead");
                int logoNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "logoName");
                int logoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                int openUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openUrl");
                int extraColumn = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int isRingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isRing");
                int isVibrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isVibrate");
                int isClearableColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isClearable");
                int pushTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pushTime");
                int msgTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
                int serviceCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "serviceCode");
                int fromColumn = CursorUtil.getColumnIndexOrThrow(cursor, "from");
                PushMessage pushMessage = null;
                // from starts as null and is set only when its cell holds a value, so a NULL cell
                // leaves it null.
                String from = null;
                // Only the first row is used; any further rows the query returns are ignored.
                if (cursor.moveToFirst()) {
                    // id and isUnRead are read as primitives with no null check, matching the long
                    // and int parameters the constructor takes.
                    long id = cursor.getLong(idColumn);
                    Long timeStamp = cursor.isNull(timeStampColumn) ? null : Long.valueOf(cursor.getLong(timeStampColumn));
                    String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                    String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                    String cid = cursor.isNull(cidColumn) ? null : cursor.getString(cidColumn);
                    int isUnRead = cursor.getInt(isUnReadColumn);
                    String logoName = cursor.isNull(logoNameColumn) ? null : cursor.getString(logoNameColumn);
                    String logoUrl = cursor.isNull(logoUrlColumn) ? null : cursor.getString(logoUrlColumn);
                    String openUrl = cursor.isNull(openUrlColumn) ? null : cursor.getString(openUrlColumn);
                    String extra = cursor.isNull(extraColumn) ? null : cursor.getString(extraColumn);
                    String isRing = cursor.isNull(isRingColumn) ? null : cursor.getString(isRingColumn);
                    String isVibrate = cursor.isNull(isVibrateColumn) ? null : cursor.getString(isVibrateColumn);
                    String isClearable = cursor.isNull(isClearableColumn) ? null : cursor.getString(isClearableColumn);
                    Long pushTime = cursor.isNull(pushTimeColumn) ? null : Long.valueOf(cursor.getLong(pushTimeColumn));
                    String msgType = cursor.isNull(msgTypeColumn) ? null : cursor.getString(msgTypeColumn);
                    String serviceCode = cursor.isNull(serviceCodeColumn) ? null : cursor.getString(serviceCodeColumn);
                    if (!cursor.isNull(fromColumn)) {
                        from = cursor.getString(fromColumn);
                    }
                    // Arguments follow the table's column order, so adding a column means changing
                    // both the lookups above and this call.
                    pushMessage = new PushMessage(id, timeStamp, title, content, cid, isUnRead, logoName, logoUrl, openUrl, extra, isRing, isVibrate, isClearable, pushTime, msgType, serviceCode, from);
                }
                return pushMessage;
            } finally {
                cursor.close();
                // release hands the query back to Room's pool, so it must not be touched after
                // call() returns.
                this.query.release();
            }
        }
    }
