/*
 * Moves the schema from version 5 to 6 by adding cabin_class and cabin_code to trip_passenger.
 */
package com.melrefen.airlines.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Both columns are nullable, so existing passengers read back NULL.
    db.execSQL("ALTER TABLE `trip_passenger` ADD COLUMN `cabin_class` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `trip_passenger` ADD COLUMN `cabin_code` TEXT DEFAULT NULL");
  }
}
