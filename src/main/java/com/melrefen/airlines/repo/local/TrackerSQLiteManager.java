/*
 * Keeps one shared OrmLite-backed SQLite helper for TrackerMsg.db, whose single table is
 * registered from TrackMsgInfo. getInstance returns the cached helper. It builds a new one from
 * the application context when none exists or when the cached one is no longer open.
 */
package com.melrefen.airlines.repo.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.melrefen.airlines.tracker.TrackMsgInfo;
import com.j256.ormlite.support.ConnectionSource;
import com.zalnolia.hnairlib.data_repo.local_db.BaseOrmLiteSQLiteHelper;

import java.util.List;

/**
 * 数据库的存储管理类
 */
public class TrackerSQLiteManager extends BaseOrmLiteSQLiteHelper {

    private static final String DB_NAME = "TrackerMsg.db";

    private static final int DB_VERSION = 1;

    /**
     * Marked volatile to pair with the double check in getInstance, so the unlocked read sees a
     * fully built helper.
     */
    private static volatile TrackerSQLiteManager sInstance = null;

    private TrackerSQLiteManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static TrackerSQLiteManager getInstance(Context context) {
        if (sInstance == null || !sInstance.isOpen()) {
            synchronized (TrackerSQLiteManager.class) {
                // Checked again under the lock so that two callers who both found no open helper
                // create only one.
                if (sInstance == null || !sInstance.isOpen()) {
                    sInstance = new TrackerSQLiteManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onConfigTables(@NonNull List<Class<?>> tables) {
        tables.add(TrackMsgInfo.class);
    }

    /**
     * 当前版本无需升级处理
     *
     * @param database         database.
     * @param connectionSource connection source.
     * @param oldVersion       old version.
     * @param newVersion       new version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

}
