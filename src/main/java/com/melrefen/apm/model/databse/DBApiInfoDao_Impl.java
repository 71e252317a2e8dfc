package com.melrefen.apm.model.databse;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of DBApiInfoDao. Written by hand in the shape of the other checked-in _Impl
 * classes, as Room's annotation processor is not run.
 */
public final class DBApiInfoDao_Impl implements DBApiInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DBApiInfo> __insertionAdapterOfDBApiInfo;
    private final EntityDeletionOrUpdateAdapter<DBApiInfo> __deletionAdapterOfDBApiInfo;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DBApiInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBApiInfo = new EntityInsertionAdapter<DBApiInfo>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `DBApiInfo` (`id`,`url`,`method`,`status`,`startTime`,`endTime`,`caller`,`errorCode`,`requestId`,`cost`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DBApiInfo entity) {
                statement.bindLong(1, entity.getId());
                bindString(statement, 2, entity.getUrl());
                bindString(statement, 3, entity.getMethod());
                if (entity.getStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getStatus());
                }
                bindString(statement, 5, entity.getStartTime());
                bindString(statement, 6, entity.getEndTime());
                bindString(statement, 7, entity.getCaller());
                bindString(statement, 8, entity.getErrorCode());
                bindString(statement, 9, entity.getRequestId());
                bindString(statement, 10, entity.getCost());
            }
        };
        this.__deletionAdapterOfDBApiInfo = new EntityDeletionOrUpdateAdapter<DBApiInfo>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DBApiInfo` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DBApiInfo entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DBApiInfo";
            }
        };
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insertAll(DBApiInfo... dbApiInfos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDBApiInfo.insert(dbApiInfos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(DBApiInfo dbApiInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDBApiInfo.handle(dbApiInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<DBApiInfo> dbApiInfos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDBApiInfo.handleMultiple(dbApiInfos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }

    @Override
    public List<DBApiInfo> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DBApiInfo", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int method = CursorUtil.getColumnIndexOrThrow(cursor, "method");
            int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int startTime = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int endTime = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int caller = CursorUtil.getColumnIndexOrThrow(cursor, "caller");
            int errorCode = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int requestId = CursorUtil.getColumnIndexOrThrow(cursor, "requestId");
            int cost = CursorUtil.getColumnIndexOrThrow(cursor, "cost");
            List<DBApiInfo> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DBApiInfo(
                        cursor.getLong(id),
                        cursor.isNull(url) ? null : cursor.getString(url),
                        cursor.isNull(method) ? null : cursor.getString(method),
                        cursor.isNull(status) ? null : cursor.getInt(status),
                        cursor.isNull(startTime) ? null : cursor.getString(startTime),
                        cursor.isNull(endTime) ? null : cursor.getString(endTime),
                        cursor.isNull(caller) ? null : cursor.getString(caller),
                        cursor.isNull(errorCode) ? null : cursor.getString(errorCode),
                        cursor.isNull(requestId) ? null : cursor.getString(requestId),
                        cursor.isNull(cost) ? null : cursor.getString(cost)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
