/*
 * Moves the schema from version 4 to 5 by adding two standalone tables, one for news titles and
 * one for messages, with no links to the trip tables.
 */
package com.melrefen.airlines.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `news_title` (`id` INTEGER NOT NULL, `titleName` TEXT, `createTime` INTEGER, `isUnRead` INTEGER NOT NULL, `categoryCode` TEXT, PRIMARY KEY(`id`))");
    // FROM is an SQL keyword, so the backticks are what let `from` be used as a column name.
    db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER, `title` TEXT, `content` TEXT, `cid` TEXT, `isUnRead` INTEGER NOT NULL, `logoName` TEXT, `logoUrl` TEXT, `openUrl` TEXT, `extra` TEXT, `isRing` TEXT, `isVibrate` TEXT, `isClearable` TEXT, `pushTime` INTEGER, `msgType` TEXT, `serviceCode` TEXT, `from` TEXT)");
  }
}
