/*
 * Room migration from version 12 to 13 that changes two tables using plain ADD COLUMN statements.
 * trip_replace_flight gains one nullable TEXT column and trip_list gains three. There is one
 * statement per column because SQLite's ADD COLUMN accepts a single column. Existing rows read
 * NULL in each new column.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为<code>trip_replace_flight</code>添加<code>flight_no_text</code>列，
 * 为<code>trip_list</code>添加<code>ct_type</code>、<code>ct_flight</code>和<code>ct_desc</code>列
 */
class AppDatabase_AutoMigration_12_13_Impl extends Migration {
    public AppDatabase_AutoMigration_12_13_Impl() {
        super(12, 13);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `flight_no_text` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `ct_type` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `ct_flight` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `ct_desc` TEXT DEFAULT NULL");
    }
}
