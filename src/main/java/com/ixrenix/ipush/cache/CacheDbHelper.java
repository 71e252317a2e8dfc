/*
 * Opens the local SQLite database IPUSH_LOCAL_DB at schema version 1. It defines one msg_cache
 * table holding a unique, non-null message id and a receive-time string.
 */
package com.ixrenix.ipush.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {


    public CacheDbHelper(Context context) {
        super(context,
                "IPUSH_LOCAL_DB",
                null
                , 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE msg_cache(" +
                "msg_id TEXT UNIQUE NOT NULL," +
                "recv_time TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // On any version change, every cached row is discarded before the table is rebuilt with
        // the same schema as onCreate.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS msg_cache");
        sqLiteDatabase.execSQL("CREATE TABLE msg_cache(" +
                "msg_id TEXT UNIQUE NOT NULL," +
                "recv_time TEXT" +
                ")");
    }
}
