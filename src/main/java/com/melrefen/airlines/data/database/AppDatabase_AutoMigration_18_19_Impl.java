/*
 * Room migration from version 18 to 19 that adds one nullable TEXT column to airport_list;
 * existing rows read NULL in it.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为机场表<code>airport_list</code>添加<code>short_name</code>列
 */
class AppDatabase_AutoMigration_18_19_Impl extends Migration {
    public AppDatabase_AutoMigration_18_19_Impl() {
        super(18, 19);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `airport_list` ADD COLUMN `short_name` TEXT DEFAULT NULL");

    }
}
