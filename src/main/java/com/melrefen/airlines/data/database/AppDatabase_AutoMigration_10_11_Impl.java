/*
 * Room migration from schema version 10 to 11, tied to those versions by the constructor. It adds
 * two nullable TEXT columns to trip_list, so existing rows read NULL in both.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为<code>trip_list</code>添加<code>dep_time</code>和<code>arr_time</code>列
 */
class AppDatabase_AutoMigration_10_11_Impl extends Migration {
    public AppDatabase_AutoMigration_10_11_Impl() {
        super(10, 11);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `dep_time` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `arr_time` TEXT DEFAULT NULL");
    }
}
