/*
 * Room migration from version 11 to 12 that adds one nullable TEXT column to trip_replace_flight;
 * existing rows read NULL and no data is copied.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为<code>trip_replace_flight</code>添加<code>status_text</code>列
 */
class AppDatabase_AutoMigration_11_12_Impl extends Migration {
    public AppDatabase_AutoMigration_11_12_Impl() {
        super(11, 12);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `status_text` TEXT DEFAULT NULL");
    }
}
