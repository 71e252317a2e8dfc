/*
 * Moves the schema from version 7 to 8 by adding nullable trip_type and stop_type columns to
 * trip_list, so existing trips read NULL for both.
 */
package com.melrefen.airlines.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  public AppDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `trip_type` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `stop_type` TEXT DEFAULT NULL");
  }
}
