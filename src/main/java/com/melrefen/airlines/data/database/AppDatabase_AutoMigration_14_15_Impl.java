/*
 * Room migration from version 14 to 15 that adds six nullable TEXT columns to each of
 * trip_replace_flight and trip_list. Five names appear in both tables. delay_name is added only to
 * trip_replace_flight and schedule_change only to trip_list.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 为<code>trip_replace_flight</code>和<code>trip_list</code>添加多个列
 */
class AppDatabase_AutoMigration_14_15_Impl extends Migration {
    public AppDatabase_AutoMigration_14_15_Impl() {
        super(14, 15);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `div_recode_cn_name` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `div_recode` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `delay_name` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `std_local` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `etd_local` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_replace_flight` ADD COLUMN `eta_local` TEXT DEFAULT NULL");

        // trip_list receives the shared names in a different sequence, so the physical column
        // order differs between the tables; Room maps columns by name, so the order does not
        // affect reading them.
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `div_recode_cn_name` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `std_local` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `div_recode` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `schedule_change` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `etd_local` TEXT DEFAULT NULL");
        database.execSQL(
                "ALTER TABLE `trip_list` ADD COLUMN `eta_local` TEXT DEFAULT NULL");
    }
}
