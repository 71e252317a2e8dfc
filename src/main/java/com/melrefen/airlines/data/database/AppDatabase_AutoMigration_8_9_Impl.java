/*
 * Moves the schema from version 8 to 9 by adding from_status and stop_over to trip_list.
 */
package com.melrefen.airlines.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  public AppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // A NOT NULL column needs a default when it is added, so existing trips start at 0 in both
    // columns.
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `from_status` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `stop_over` INTEGER NOT NULL DEFAULT 0");
  }
}
