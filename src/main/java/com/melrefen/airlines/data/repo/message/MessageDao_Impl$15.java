/*
 * Runs a prepared select and turns every row into a PushMessage, in cursor order. Column indexes
 * are resolved by name once before the loop, and each row is then read with isNull checks so
 * nullable columns keep SQL NULL as null. An empty result gives an empty list, never null. The
 * cursor is closed and the query released in the finally block, so query must be bound before
 * call() and each instance serves one call.
 */
package com.melrefen.airlines.data.repo.message;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melrefen.airlines.data.model.message.PushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

    class MessageDao_Impl$15 implements Callable<List<PushMessage>> {
        public RoomSQLiteQuery query;
        public MessageDao_Impl dao;

        public List<PushMessage> call() throws Exception {
            // false keeps the live cursor instead of a copied one, and null supplies no
            // cancellation signal.
            Cursor cursor = DBUtil.query(MessageDao_Impl.getRoomDatabase(dao), this.query, false, null);
            try {
                // A missing column makes getColumnIndexOrThrow throw, which ends the call before
                // any list is built.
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
                // Sizing the list to getCount avoids regrowth; with 0 rows it starts empty and the
                // loop never runs.
                ArrayList<PushMessage> list = new ArrayList<>(cursor.getCount());
                // The cursor starts before the first row, so the first moveToNext lands on row one
                // and false ends the loop after the last row.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    // from is declared inside the loop so each row starts at null; if it were
                    // moved outside, a NULL cell would keep the previous row's value.
                    String from = null;
                    Long timeStamp = cursor.isNull(timeStampColumn) ? null : Long.valueOf(cursor.getLong(timeStampColumn));
                    String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                    String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                    String cid = cursor.isNull(cidColumn) ? null : cursor.getString(cidColumn);
                    // isUnRead, like id, is a primitive read without a null check, because the
                    // constructor takes int and long for these two.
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
                    // Argument order must match the constructor, which follows the table's column
                    // order.
                    list.add(new PushMessage(id, timeStamp, title, content, cid, isUnRead, logoName, logoUrl, openUrl, extra, isRing, isVibrate, isClearable, pushTime, msgType, serviceCode, from));
                }
                return list;
            } finally {
                cursor.close();
                // After release the pooled query may be reused by another caller, so this instance
                // must not read it again.
                this.query.release();
            }
        }
    }
