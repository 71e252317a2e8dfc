/*
 * Room migration from version 16 to 17 that adds one nullable TEXT column to airport_list;
 * existing rows read NULL in it.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为机场表<code>airport_list</code>添加<code>city_nick_name</code>列
 */
class AppDatabase_AutoMigration_16_17_Impl extends Migration {
    public AppDatabase_AutoMigration_16_17_Impl() {
        super(16, 17);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `airport_list` ADD COLUMN `city_nick_name` TEXT DEFAULT NULL");

    }
}
