/*
 * Records received message ids, each with a formatted receive time, in the msg_cache table. The
 * writable database is opened once in the constructor and reused for every insert.
 */
package com.ixrenix.ipush.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageCache {

    public final SQLiteDatabase database;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    public String[] columns = new String[]{"msg_id", "recv_time"};

    public MessageCache(Context context) {
        CacheDbHelper cacheDbHelper = new CacheDbHelper(context);
        database = cacheDbHelper.getWritableDatabase();
    }

    /**
     * The time is formatted as local date and time to the second. A msgId that is already stored
     * breaks the UNIQUE constraint, so insert returns -1 and no row is added.
     */
    public synchronized void saveMessage(String msgId, long time) {
        ContentValues values = new ContentValues();
        values.put(columns[0], msgId);
        values.put(columns[1], dateFormat.format(time));
        database.insert("msg_cache", null, values);
    }


}
