/*
 * Maps PushMessage objects to and from the message table through Room. The constructor builds four
 * statement adapters and one shared UPDATE once. Each suspend-style method hands a Callable to
 * CoroutinesRoom.execute, passing true for writes so they run in Room's transaction context, and
 * false plus a cancellation signal for reads. Each write wraps its work in beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception skips the success mark and the work
 * is rolled back. Reads bind a pooled RoomSQLiteQuery before execute and release it once the
 * cursor is closed. The static getters let the separate Callable classes in this package reach the
 * database and adapters.
 */
package com.melrefen.airlines.data.repo.message;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrefen.airlines.data.model.message.PushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MessageDao_Impl extends MessageDao {
    /**
     * The one database every adapter, statement and query here is built on; every transaction in
     * this class begins and ends on it.
     */
    public final RoomDatabase roomDatabase;
    /**
     * Used by insert(); REPLACE makes a row with the same key be overwritten instead of raising an
     * error.
     */
    public final EntityInsertionAdapter<PushMessage> insertAdapter;
    /**
     * Used by the batch inserts; ABORT makes a key clash throw instead of replacing the existing
     * row.
     */
    public final EntityInsertionAdapter<PushMessage> insertAbortAdapter;
    public final EntityDeletionOrUpdateAdapter<PushMessage> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<PushMessage> updateAdapter;
    /**
     * One compiled UPDATE reused across calls; each acquire must be paired with a release.
     */
    public final SharedSQLiteStatement markAllReadStatement;

    /**
     * Builds every adapter against the same database. Each keeps its compiled statement for reuse,
     * so they are made once per DAO and not once per call.
     */
    public MessageDao_Impl(RoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;

        // 初始化插入适配器
        this.insertAdapter = new EntityInsertionAdapter<PushMessage>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL, so a message without an id yet gets a
                // key from the database when id is an integer primary key, while a nonzero id
                // replaces any row that already holds it. Example: id 0 is stored under a fresh
                // key; id 42 overwrites row 42.
                return "INSERT OR REPLACE INTO `message` (`id`,`timeStamp`,`title`,`content`,`cid`,`isUnRead`,`logoName`,`logoUrl`,`openUrl`,`extra`,`isRing`,`isVibrate`,`isClearable`,`pushTime`,`msgType`,`serviceCode`,`from`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushMessage value) {
                // Parameter indexes 1 to 17 follow the column list in createQuery; reordering one
                // side without the other writes values into the wrong columns.
                statement.bindLong(1, value.getId());
                // Each nullable field gets an explicit bindNull, since passing a null Long to
                // bindLong would throw on unboxing.
                if (value.getTimeStamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getTimeStamp());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContent());
                }
                if (value.getCid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCid());
                }
                // isUnRead is an int and is always bound, so this column never receives NULL from
                // here.
                statement.bindLong(6, value.isUnRead());
                if (value.getLogoName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLogoName());
                }
                if (value.getLogoUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLogoUrl());
                }
                if (value.getOpenUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getOpenUrl());
                }
                if (value.getExtra() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getExtra());
                }
                // isRing, isVibrate and isClearable are Strings here and are stored as text, not
                // integers.
                if (value.isRing() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.isRing());
                }
                if (value.isVibrate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.isVibrate());
                }
                if (value.isClearable() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.isClearable());
                }
                if (value.getPushTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getPushTime());
                }
                if (value.getMsgType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getMsgType());
                }
                if (value.getServiceCode() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getServiceCode());
                }
                if (value.getFrom() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getFrom());
                }
            }
        };

        // 初始化插入并终止适配器
        this.insertAbortAdapter = new EntityInsertionAdapter<PushMessage>(roomDatabase) {
            @Override
            public String createQuery() {
                // Uses the same column list and id handling as insertAdapter; only the conflict
                // clause differs, so a duplicate nonzero id throws SQLiteConstraintException.
                return "INSERT OR ABORT INTO `message` (`id`,`timeStamp`,`title`,`content`,`cid`,`isUnRead`,`logoName`,`logoUrl`,`openUrl`,`extra`,`isRing`,`isVibrate`,`isClearable`,`pushTime`,`msgType`,`serviceCode`,`from`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushMessage value) {
                // This binding must stay in step with createQuery's column order and with
                // insertAdapter's binding.
                statement.bindLong(1, value.getId());
                if (value.getTimeStamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getTimeStamp());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContent());
                }
                if (value.getCid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCid());
                }
                statement.bindLong(6, value.isUnRead());
                if (value.getLogoName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLogoName());
                }
                if (value.getLogoUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLogoUrl());
                }
                if (value.getOpenUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getOpenUrl());
                }
                if (value.getExtra() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getExtra());
                }
                if (value.isRing() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.isRing());
                }
                if (value.isVibrate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.isVibrate());
                }
                if (value.isClearable() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.isClearable());
                }
                if (value.getPushTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getPushTime());
                }
                if (value.getMsgType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getMsgType());
                }
                if (value.getServiceCode() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getServiceCode());
                }
                if (value.getFrom() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getFrom());
                }
            }
        };

        // 初始化删除适配器
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PushMessage>(roomDatabase) {
            @Override
            public String createQuery() {
                // Only the id decides which row goes, so the other fields of the passed message
                // have no effect.
                return "DELETE FROM `message` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushMessage value) {
                statement.bindLong(1, value.getId());
            }
        };

        // 初始化更新适配器
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PushMessage>(roomDatabase) {
            @Override
            public String createQuery() {
                // id appears both in SET as parameter 1 and in WHERE as parameter 18; both get the
                // same value, so the row keeps its key. A message whose id matches no row updates
                // nothing and raises no error.
                return "UPDATE OR ABORT `message` SET `id` = ?,`timeStamp` = ?,`title` = ?,`content` = ?,`cid` = ?,`isUnRead` = ?,`logoName` = ?,`logoUrl` = ?,`openUrl` = ?,`extra` = ?,`isRing` = ?,`isVibrate` = ?,`isClearable` = ?,`pushTime` = ?,`msgType` = ?,`serviceCode` = ?,`from` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushMessage value) {
                // Indexes 1 to 17 follow the SET list in order, and index 18 is the WHERE key
                // bound at the end.
                statement.bindLong(1, value.getId());
                if (value.getTimeStamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getTimeStamp());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContent());
                }
                if (value.getCid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCid());
                }
                statement.bindLong(6, value.isUnRead());
                if (value.getLogoName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLogoName());
                }
                if (value.getLogoUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLogoUrl());
                }
                if (value.getOpenUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getOpenUrl());
                }
                if (value.getExtra() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getExtra());
                }
                if (value.isRing() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.isRing());
                }
                if (value.isVibrate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.isVibrate());
                }
                if (value.isClearable() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.isClearable());
                }
                if (value.getPushTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getPushTime());
                }
                if (value.getMsgType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getMsgType());
                }
                if (value.getServiceCode() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getServiceCode());
                }
                if (value.getFrom() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getFrom());
                }
                // Binding the id again selects the row to change; a different value here would
                // move the row to a new key.
                statement.bindLong(18, value.getId());
            }
        };

        // 初始化标记全部已读语句
        this.markAllReadStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row gets isUnRead set to 0, whatever its current
                // value.
                return "UPDATE message Set isUnRead = 0";
            }
        };
    }

    /**
     * This and the getters below let the separate Callable classes in this package use the DAO's
     * database and adapters.
     */
    public static RoomDatabase getRoomDatabase(MessageDao_Impl impl) {
        return impl.roomDatabase;
    }

    public static EntityDeletionOrUpdateAdapter<PushMessage> getDeleteAdapter(MessageDao_Impl impl) {
        return impl.deleteAdapter;
    }

    public static EntityInsertionAdapter<PushMessage> getInsertAdapter(MessageDao_Impl impl) {
        return impl.insertAdapter;
    }

    public static EntityInsertionAdapter<PushMessage> getInsertAbortAdapter(MessageDao_Impl impl) {
        return impl.insertAbortAdapter;
    }

    public static SharedSQLiteStatement getMarkAllReadStatement(MessageDao_Impl impl) {
        return impl.markAllReadStatement;
    }

    public static EntityDeletionOrUpdateAdapter<PushMessage> getUpdateAdapter(MessageDao_Impl impl) {
        return impl.updateAdapter;
    }

    @Override
    public Object insert(final PushMessage pushMessage, Continuation<? super Long> continuation) {
        // true runs the callable in Room's transaction context, as suits a write.
        return CoroutinesRoom.execute(this.roomDatabase, true, new Callable<Long>() {
            public Long call() throws Exception {
                MessageDao_Impl.this.roomDatabase.beginTransaction();
                try {
                    // insertAndReturnId gives the rowid of the written row; for a message sent
                    // with id 0, this is how the caller learns its new key.
                    long insertAndReturnId = MessageDao_Impl.this.insertAdapter.insertAndReturnId(pushMessage);
                    MessageDao_Impl.this.roomDatabase.setTransactionSuccessful();
                    // The value is returned before finally runs; endTransaction then commits
                    // because the success flag is already set.
                    return insertAndReturnId;
                } finally {
                    MessageDao_Impl.this.roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final PushMessage pushMessage, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.roomDatabase, true, new Callable<Integer>() {
            public Integer call() throws Exception {
                MessageDao_Impl.this.roomDatabase.beginTransaction();
                try {
                    // handle returns how many rows the DELETE removed, which is 0 when no row has
                    // that id.
                    int handle = MessageDao_Impl.this.deleteAdapter.handle(pushMessage);
                    MessageDao_Impl.this.roomDatabase.setTransactionSuccessful();
                    return handle;
                } finally {
                    MessageDao_Impl.this.roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final PushMessage pushMessage, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.roomDatabase, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                MessageDao_Impl.this.roomDatabase.beginTransaction();
                try {
                    // The row count from handle is discarded, so the caller only learns that no
                    // exception was thrown.
                    MessageDao_Impl.this.updateAdapter.handle(pushMessage);
                    MessageDao_Impl.this.roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MessageDao_Impl.this.roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findById(long timeStamp, Continuation<? super Integer> continuation) {
        // Counts rows whose timeStamp is strictly below the argument; a NULL timeStamp never
        // compares true, so such rows are left out. Example: stamps 100, 200 and 300 with an
        // argument of 250 give 2.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM message WHERE timeStamp < ? ", 1);
        query.bindLong(1, timeStamp);
        // false means no transaction is opened for this read; the cancellation signal lets a
        // cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(this.roomDatabase, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(MessageDao_Impl.this.roomDatabase, query, false, null);
                try {
                    Integer num = null;
                    // count(*) always yields exactly one row, so num is set for any normal result;
                    // it stays null only if that row is missing or NULL.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            num = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    cursor.close();
                    // release returns the query to Room's pool, so this callable must not run a
                    // second time.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findPage(long timeStamp, int limit, int offset, Continuation<? super List<PushMessage>> continuation) {
        // Returns a newest-first page of rows older than timeStamp. Example: stamps 500, 400, 300,
        // 200 and 100 with timeStamp 450, limit 2 and offset 1 keep 400, 300, 200 and 100, skip
        // one, and return 300 and 200.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE timeStamp < ? ORDER BY timeStamp DESC LIMIT ? OFFSET ?", 3);
        query.bindLong(1, timeStamp);
        // limit and offset are widened from int to long for binding; SQLite treats a negative
        // LIMIT as no limit.
        query.bindLong(2, limit);
        query.bindLong(3, offset);
        // The query was bound before this callable runs, so the background read only executes it
        // and maps the rows.
        return CoroutinesRoom.execute(this.roomDatabase, false, DBUtil.createCancellationSignal(), new Callable<List<PushMessage>>() {
            public List<PushMessage> call() throws Exception {
                Cursor cursor = DBUtil.query(MessageDao_Impl.this.roomDatabase, query, false, null);
                try {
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
                    // Pre-sized to the row count; an empty page returns an empty list, not null.
                    ArrayList<PushMessage> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Every column except id and isUnRead is read through an isNull check, and
                        // arguments are passed in the constructor's column order, as in the
                        // single-row and list readers.
                        list.add(new PushMessage(cursor.getLong(idColumn), cursor.isNull(timeStampColumn) ? null : Long.valueOf(cursor.getLong(timeStampColumn)), cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn), cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn), cursor.isNull(cidColumn) ? null : cursor.getString(cidColumn), cursor.getInt(isUnReadColumn), cursor.isNull(logoNameColumn) ? null : cursor.getString(logoNameColumn), cursor.isNull(logoUrlColumn) ? null : cursor.getString(logoUrlColumn), cursor.isNull(openUrlColumn) ? null : cursor.getString(openUrlColumn), cursor.isNull(extraColumn) ? null : cursor.getString(extraColumn), cursor.isNull(isRingColumn) ? null : cursor.getString(isRingColumn), cursor.isNull(isVibrateColumn) ? null : cursor.getString(isVibrateColumn), cursor.isNull(isClearableColumn) ? null : cursor.getString(isClearableColumn), cursor.isNull(pushTimeColumn) ? null : Long.valueOf(cursor.getLong(pushTimeColumn)), cursor.isNull(msgTypeColumn) ? null : cursor.getString(msgTypeColumn), cursor.isNull(serviceCodeColumn) ? null : cursor.getString(serviceCodeColumn), cursor.isNull(fromColumn) ? null : cursor.getString(fromColumn)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // Runs markAllReadStatement, which only clears isUnRead on every row; no row is removed,
        // and the count of updated rows is discarded.
        return CoroutinesRoom.execute(this.roomDatabase, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins and released after it
                // ends, so the shared compiled statement is held through the whole write and freed
                // even if executeUpdateDelete throws.
                SupportSQLiteStatement statement = MessageDao_Impl.this.markAllReadStatement.acquire();
                MessageDao_Impl.this.roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    MessageDao_Impl.this.roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MessageDao_Impl.this.roomDatabase.endTransaction();
                    // release comes after endTransaction and lets the next caller reuse this
                    // compiled statement; the local handle must not be used after this.
                    MessageDao_Impl.this.markAllReadStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list because every PushMessage field maps straight onto a SQLite type
     * (long, int or text), so this DAO needs no TypeConverter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
