/*
 * Opens and hands out one shared OrmLite-backed SQLite helper for hnar.db, and registers two
 * tables with the base helper: the news notice table and the message plugin's MessageInfo table.
 * Callers go through getInstance. It builds the helper on first use, builds it again whenever the
 * cached one is no longer open, and always uses the application context.
 */
package com.melrefen.airlines.repo.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.j256.ormlite.support.ConnectionSource;
import com.zalnolia.hnairlib.data_repo.local_db.BaseOrmLiteSQLiteHelper;

import java.util.List;

public class HnarOrmLiteSQLiteManager extends BaseOrmLiteSQLiteHelper {

    private static final String DB_NAME = "hnar.db";
    private static final int DB_VERSION = 3;

    /**
     * Marked volatile so that a helper assigned inside the lock is seen fully built by threads
     * doing the unlocked first check.
     */
    private static volatile HnarOrmLiteSQLiteManager sInstance = null;

    private HnarOrmLiteSQLiteManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static HnarOrmLiteSQLiteManager getInstance(Context context) {
        if (sInstance == null || !sInstance.isOpen()) {
            synchronized (HnarOrmLiteSQLiteManager.class) {
                // Checked again under the lock so that two callers who both found no open helper
                // create only one.
                if (sInstance == null || !sInstance.isOpen()) {
                    sInstance = new HnarOrmLiteSQLiteManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The tables of hnar.db; a new table class has to be added to this list.
     */
    @Override
    public void onConfigTables(@NonNull List<Class<?>> tables) {
        tables.add(NewsNoticeDbBean.class);
        tables.add(com.zalnolia.melrefen.cordova.plugin.MessagePlugin.MessageInfo.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        new StringBuilder().append("==>>onUpgrade " + DB_NAME + ", oldVersion = ").append(oldVersion)
                .append("; newVersion = ").append(newVersion);
    }

}
