/*
 * Room migration from version 15 to 16 that adds a nullable TEXT column and a required INTEGER
 * column to trip_list.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为<code>trip_list</code>添加<code>filter_reason</code>和<code>filter_luggage</code>列
 */
class AppDatabase_AutoMigration_15_16_Impl extends Migration {
    public AppDatabase_AutoMigration_15_16_Impl() {
        super(15, 16);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `filter_reason` TEXT DEFAULT NULL");
        // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT 0 is
        // required; existing rows read 0 here.
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `filter_luggage` INTEGER NOT NULL DEFAULT 0");
    }
}
