/*
 * Moves the schema from version 9 to 10 by adding a nullable business_checkin_table column to
 * trip_of_passenger, so existing rows read NULL.
 */
package com.melrefen.airlines.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_9_10_Impl extends Migration {
  public AppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `trip_of_passenger` ADD COLUMN `business_checkin_table` TEXT DEFAULT NULL");
  }
}
