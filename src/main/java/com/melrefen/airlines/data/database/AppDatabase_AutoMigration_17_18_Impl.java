/*
 * Room migration from version 17 to 18 that adds one nullable TEXT column to trip_list; existing
 * rows read NULL in it.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为<code>trip_list</code>添加<code>expire_time</code>列
 */
class AppDatabase_AutoMigration_17_18_Impl extends Migration {
    public AppDatabase_AutoMigration_17_18_Impl() {
        super(17, 18);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `expire_time` TEXT DEFAULT NULL");

    }
}
