/*
 * Moves the schema from version 3 to 4 by adding expiry_date to trip_list and rebuilding
 * trip_replace_flight by copy, drop and rename.
 */
package com.melrefen.airlines.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Existing trips read NULL for expiry_date.
    db.execSQL("ALTER TABLE `trip_list` ADD COLUMN `expiry_date` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_trip_replace_flight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `flight_no` TEXT NOT NULL, `org_date` TEXT, `org_time` TEXT, `org_code` TEXT NOT NULL, `org_name` TEXT NOT NULL, `dst_code` TEXT NOT NULL, `dst_name` TEXT NOT NULL, `dst_date` TEXT, `dst_time` TEXT, `status` TEXT, `duration_text` TEXT, FOREIGN KEY(`trip_id`) REFERENCES `trip_list`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // Both column lists name the same columns in the same order, and copying id keeps existing row
    // ids.
    db.execSQL("INSERT INTO `_new_trip_replace_flight` (`trip_id`,`dst_time`,`dst_name`,`flight_no`,`org_time`,`dst_date`,`dst_code`,`duration_text`,`id`,`org_date`,`org_name`,`org_code`,`status`) SELECT `trip_id`,`dst_time`,`dst_name`,`flight_no`,`org_time`,`dst_date`,`dst_code`,`duration_text`,`id`,`org_date`,`org_name`,`org_code`,`status` FROM `trip_replace_flight`");
    // Dropping the table also drops its unique index on trip_id, and this step creates no new one.
    db.execSQL("DROP TABLE `trip_replace_flight`");
    db.execSQL("ALTER TABLE `_new_trip_replace_flight` RENAME TO `trip_replace_flight`");
    // Fails the migration if any copied trip_id has no matching trip_list row.
    DBUtil.foreignKeyCheck(db, "trip_replace_flight");
  }
}
