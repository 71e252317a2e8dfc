/*
 * Moves the schema from version 6 to 7 by adding four columns to trip_list.
 */
package com.melrefen.airlines.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  public AppDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `market_airline_name` TEXT DEFAULT NULL");
    // SQLite needs a non-null default to add a NOT NULL column, so existing trips get share 0 and
    // NULL in the other three columns.
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `share` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `operate_flight_no` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `operate_airline_name` TEXT DEFAULT NULL");
  }
}
