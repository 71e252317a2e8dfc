/*
 * Room migration from version 13 to 14 that adds one nullable TEXT column to trip_replace_flight;
 * existing rows read NULL in it.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为<code>trip_replace_flight</code>添加<code>across_day</code>列
 */
class AppDatabase_AutoMigration_13_14_Impl extends Migration {
    public AppDatabase_AutoMigration_13_14_Impl() {
        super(13, 14);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `across_day` TEXT DEFAULT NULL");
    }
}
