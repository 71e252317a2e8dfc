/*
 * Implements NewsTitleDao over the news_title table with Room. The constructor builds one adapter
 * or shared statement per write operation, and each suspend method wraps its work in a Callable
 * that CoroutinesRoom.execute runs on Room's executors, handing the result to the continuation.
 * Writes open and end their own transaction around that adapter or statement, so a thrown SQLite
 * error ends it without the success mark and rolls it back. Reads acquire a pooled
 * RoomSQLiteQuery, map cursor columns by name into NewsTitle objects, and release the cursor and
 * query in finally. The two bulk methods run NewsTitleDao's inherited bodies inside
 * withTransaction, and the callable classes in this package use the public __db and adapter fields
 * directly.
 */
package com.melrefen.airlines.data.repo.message;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrefen.airlines.data.model.message.NewsTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Bound to one RoomDatabase. Its adapters and shared statements are built once in the constructor
 * and reused on every call.
 */
@SuppressWarnings("unchecked")
public final class NewsTitleDao_Impl extends NewsTitleDao {

    /**
     * Database that every method runs on. It is public so the callable classes in this package can
     * begin and end transactions on it.
     */
    public final RoomDatabase __db;

    /**
     * Binds all five NewsTitle columns into an INSERT OR ABORT. It is used by insert and by the
     * list and array insert callables.
     */
    public final EntityInsertionAdapter<NewsTitle> __insertionAdapterOfNewsTitle;

    /**
     * Deletes by id alone, so the other fields of the passed NewsTitle play no part.
     */
    public final EntityDeletionOrUpdateAdapter<NewsTitle> __deletionAdapterOfNewsTitle;

    /**
     * Rewrites every column of the row whose id matches. The id is bound twice: once as the new
     * value and once in the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<NewsTitle> __updateAdapterOfNewsTitle;

    /**
     * Compiled delete for one categoryCode. ReplaceByCategoryCallable acquires and releases it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

    /**
     * Sets isUnRead to 0 for a single id. It is used by deleteById.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkRead;

    /**
     * Sets isUnRead to 0 on every row. It is used by deleteAll.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkAllRead;

    /**
     * Only creates the adapter and statement objects. Room compiles their SQL when each is first
     * acquired, so construction does no database work.
     */
    public NewsTitleDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewsTitle = new EntityInsertionAdapter<NewsTitle>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a conflicting id throw and undoes this statement. The caller's
                // transaction then ends without the success mark, which also discards earlier rows
                // of the same batch.
                return "INSERT OR ABORT INTO `news_title` (`id`,`titleName`,`createTime`,`isUnRead`,`categoryCode`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NewsTitle value) {
                // Parameter positions must match the column list in createQuery: id 1, titleName
                // 2, createTime 3, isUnRead 4, categoryCode 5. Nullable fields bind SQL NULL
                // instead of calling a typed bind with null.
                statement.bindLong(1, value.getId());
                if (value.getTitleName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitleName());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCreateTime());
                }
                // isUnRead is stored as an integer flag. The read paths map it back with getInt,
                // and the mark-read statements set it to 0.
                statement.bindLong(4, value.isUnRead());
                if (value.getCategoryCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCategoryCode());
                }
            }
        };
        this.__deletionAdapterOfNewsTitle = new EntityDeletionOrUpdateAdapter<NewsTitle>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `news_title` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NewsTitle value) {
                // Only the id is bound, so whichever row carries that id is removed. An id with no
                // row deletes nothing.
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfNewsTitle = new EntityDeletionOrUpdateAdapter<NewsTitle>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `news_title` SET `id` = ?,`titleName` = ?,`createTime` = ?,`isUnRead` = ?,`categoryCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NewsTitle value) {
                statement.bindLong(1, value.getId());
                if (value.getTitleName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitleName());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCreateTime());
                }
                statement.bindLong(4, value.isUnRead());
                if (value.getCategoryCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCategoryCode());
                }
                // The sixth parameter feeds WHERE id = ?. Because it equals parameter 1, the id
                // column keeps its value, and a NewsTitle whose id has no row changes nothing.
                statement.bindLong(6, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With a null argument, categoryCode = ? compares against NULL, which SQL never
                // treats as equal. This statement therefore never removes rows whose categoryCode
                // is null.
                return "DELETE FROM news_title WHERE categoryCode = ?";
            }
        };
        this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only flips the flag and the row stays, so the total from findAll is unchanged.
                return "UPDATE news_title SET isUnRead = 0 WHERE id = ? ";
            }
        };
        this.__preparedStmtOfMarkAllRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is affected whatever its category.
                return "UPDATE news_title SET isUnRead = 0";
            }
        };
    }

    /**
     * Returns the shared immutable empty list as a raw List. Adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object delete(final NewsTitle title, Continuation<? super Integer> continuation) {
        // The true flag has CoroutinesRoom run this as a write on Room's transaction executor. The
        // callable's own begin/end pair then wraps just the delete.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                __db.beginTransaction();
                try {
                    // handle returns how many rows the DELETE affected: 1 when the id exists, 0
                    // when it does not. That count becomes the coroutine's result.
                    int _total = __deletionAdapterOfNewsTitle.handle(title);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final NewsTitle title, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // insertAndReturnId gives the SQLite rowid of the new row. Under OR ABORT a
                    // duplicate id throws instead, and the finally still ends the transaction,
                    // rolling it back.
                    long _result = __insertionAdapterOfNewsTitle.insertAndReturnId(title);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Runs the default implementation from NewsTitleDao.
    private Object replaceByCategoryInternal(final String category, final List<NewsTitle> items,
        Continuation<? super Unit> continuation) {
        // Calling super reaches the inherited body. Calling the overriding
        // insertAndDeleteOldItemsFor on this would re-enter withTransaction and recurse without
        // end.
        return super.insertAndDeleteOldItemsFor(category, items, continuation);
    }

    // Runs the default implementation from NewsTitleDao.
    private Object insertAllInternal(final List<NewsTitle> items,
        Continuation<? super Unit> continuation) {
        // Same routing as replaceByCategoryInternal, applied to the inherited
        // insertOrUpdateAllItems body.
        return super.insertOrUpdateAllItems(items, continuation);
    }

    @Override
    public Object update(final NewsTitle title, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // The affected-row count from handle is dropped. Updating an id that has no
                    // row still completes with Unit.
                    __updateAdapterOfNewsTitle.handle(title);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findAll(Continuation<? super Integer> continuation) {
        // count(*) always yields exactly one non-null row, so the coroutine gets 0 for an empty
        // table, never null.
        final String _sql = "SELECT count(*)  FROM news_title";
        // Pooled query with zero bind slots. It goes back to the pool through release in the
        // finally of call(), after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The false argument reads the cursor directly instead of copying it into memory
                // first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findLatest(Continuation<? super Integer> continuation) {
        // Counts only rows whose isUnRead is exactly 1, so a row stored with flag 2 would not be
        // counted. The single-row result is read the same way as in findAll.
        final String _sql = "SELECT count(*)  FROM news_title WHERE isUnRead = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAndDeleteOldItemsFor(final String category, final List<NewsTitle> items,
        Continuation<? super Unit> continuation) {
        // withTransaction suspends until a transaction is open, runs the lambda inside it, and
        // commits only if the lambda completes normally. An exception rolls back everything the
        // inherited body wrote.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
            return NewsTitleDao_Impl.this.replaceByCategoryInternal(category, items, __cont);
        }, continuation);
    }

    @Override
    public Object insertOrUpdateAllItems(final List<NewsTitle> items,
        Continuation<? super Unit> continuation) {
        // Same transactional wrapping as insertAndDeleteOldItemsFor, so a failure partway through
        // the inherited body leaves the table unchanged.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
            return NewsTitleDao_Impl.this.insertAllInternal(items, __cont);
        }, continuation);
    }

    @Override
    public Object findByType(final int type, Continuation<? super List<NewsTitle>> continuation) {
        // The int argument is the LIMIT, not a filter. Type 5 returns the five newest rows by
        // createTime, 0 returns none, and in SQLite a negative value removes the limit. Rows with
        // a null createTime sort last under DESC.
        final String _sql = "SELECT * FROM news_title ORDER BY createTime DESC LIMIT ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound before the callable is built, so the query object carries its argument to the
        // worker thread.
        _statement.bindLong(_argIndex, type);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsTitle>>() {
            @Override
            public List<NewsTitle> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are resolved by name once per query. A missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "titleName");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
                    // Pre-sized to the cursor's row count. An empty result returns an empty
                    // mutable ArrayList, never null.
                    final List<NewsTitle> _result = new ArrayList<NewsTitle>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsTitle _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitleName;
                        if (_cursor.isNull(_cursorIndexOfTitleName)) {
                            _tmpTitleName = null;
                        } else {
                            _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
                        }
                        final Long _tmpCreateTime;
                        // createTime is nullable and read into a boxed Long, so SQL NULL stays
                        // null instead of becoming 0.
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final int _tmpUnRead;
                        // isUnRead is read without a null check, as the primitive int the
                        // NewsTitle constructor takes.
                        _tmpUnRead = _cursor.getInt(_cursorIndexOfUnRead);
                        final String _tmpCategoryCode;
                        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                            _tmpCategoryCode = null;
                        } else {
                            _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
                        }
                        // Constructor arguments follow the same column order the insertion adapter
                        // binds.
                        _item = new NewsTitle(_tmpId,_tmpTitleName,_tmpCreateTime,_tmpUnRead,_tmpCategoryCode);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByKey(final String category,
        Continuation<? super List<NewsTitle>> continuation) {
        // Matches categoryCode exactly and returns the newest rows first.
        final String _sql = "SELECT * FROM news_title WHERE categoryCode = ? ORDER BY createTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null category binds NULL, and categoryCode = NULL is never true. The result is then an
        // empty list, not the rows that have no category.
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsTitle>>() {
            @Override
            public List<NewsTitle> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "titleName");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
                    final List<NewsTitle> _result = new ArrayList<NewsTitle>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsTitle _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitleName;
                        if (_cursor.isNull(_cursorIndexOfTitleName)) {
                            _tmpTitleName = null;
                        } else {
                            _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final int _tmpUnRead;
                        _tmpUnRead = _cursor.getInt(_cursorIndexOfUnRead);
                        final String _tmpCategoryCode;
                        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                            _tmpCategoryCode = null;
                        } else {
                            _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
                        }
                        _item = new NewsTitle(_tmpId,_tmpTitleName,_tmpCreateTime,_tmpUnRead,_tmpCategoryCode);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findUnread(Continuation<? super List<NewsTitle>> continuation) {
        // There is no isUnRead filter, so every row comes back, read and unread alike, newest
        // createTime first.
        final String _sql = "SELECT * FROM news_title ORDER BY createTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NewsTitle>>() {
            @Override
            public List<NewsTitle> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "titleName");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
                    final List<NewsTitle> _result = new ArrayList<NewsTitle>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsTitle _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitleName;
                        if (_cursor.isNull(_cursorIndexOfTitleName)) {
                            _tmpTitleName = null;
                        } else {
                            _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final int _tmpUnRead;
                        _tmpUnRead = _cursor.getInt(_cursorIndexOfUnRead);
                        final String _tmpCategoryCode;
                        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                            _tmpCategoryCode = null;
                        } else {
                            _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
                        }
                        _item = new NewsTitle(_tmpId,_tmpTitleName,_tmpCreateTime,_tmpUnRead,_tmpCategoryCode);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findById(final long id, Continuation<? super NewsTitle> continuation) {
        final String _sql = "SELECT * FROM news_title WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id is the table key, so at most one row can match.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NewsTitle>() {
            @Override
            public NewsTitle call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "titleName");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
                    final NewsTitle _result;
                    // Only the first row is mapped. No match yields null as the coroutine result.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitleName;
                        if (_cursor.isNull(_cursorIndexOfTitleName)) {
                            _tmpTitleName = null;
                        } else {
                            _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final int _tmpUnRead;
                        _tmpUnRead = _cursor.getInt(_cursorIndexOfUnRead);
                        final String _tmpCategoryCode;
                        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                            _tmpCategoryCode = null;
                        } else {
                            _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
                        }
                        _result = new NewsTitle(_tmpId,_tmpTitleName,_tmpCreateTime,_tmpUnRead,_tmpCategoryCode);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Executes the mark-all-read statement: every row's isUnRead becomes 0 and no row is removed.
     * Afterwards findAll's count is unchanged and findLatest returns 0.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction and released after
                // endTransaction in the finally. This returns it for reuse even when the update
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
                __db.beginTransaction();
                try {
                    // The count of updated rows is discarded.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfMarkAllRead.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Runs the mark-read statement for one id: that row's isUnRead becomes 0 and the row stays in
     * the table. An unknown id updates nothing.
     */
    @Override
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
                int _argIndex = 1;
                // Bound before the transaction opens. Binding needs no transaction, only to happen
                // before executeUpdateDelete.
                _stmt.bindLong(_argIndex, id);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Release follows endTransaction, so the statement is back in the pool once
                    // the transaction is closed, whether the update succeeded or threw.
                    __preparedStmtOfMarkRead.release(_stmt);
                }
            }
        }, continuation);
    }
}
