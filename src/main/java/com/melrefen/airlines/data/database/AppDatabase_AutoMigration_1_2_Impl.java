/*
 * Room migration from version 1 to 2 that creates two new airport tables. It rebuilds airport_list
 * and airport_search by creating a new table, copying rows, dropping the old table and renaming
 * the new one. This is needed because SQLite's ALTER TABLE cannot change a primary key or
 * constraints in place. The spec's post-migrate hook runs last.
 */
package com.melrefen.airlines.data.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 创建<code>airport_group</code>和<code>airport_history</code>表，
 * 并重建<code>airport_list</code>和<code>airport_search</code>表（保留原有数据）
 */
class AppDatabase_AutoMigration_1_2_Impl extends Migration {

    /**
     * Built in the constructor; only its onPostMigrate is used, and only after both rebuilds
     * finish.
     */
    public final AutoMigrationSpec autoMigrationSpec;

    public AppDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
        this.autoMigrationSpec = new AppDatabase.AutoMigration1_2();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `airport_group` (`code` TEXT NOT NULL, `site_type` TEXT NOT NULL, `group` TEXT NOT NULL, PRIMARY KEY(`code`, `site_type`, `group`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `airport_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `site_type` TEXT NOT NULL, `is_location` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        // The unique index allows each code and site_type pair at most once in airport_history, so
        // inserting an existing pair fails unless the insert names a conflict strategy.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_airport_history_code_site_type` ON `airport_history` (`code`, `site_type`)");
        // The new key is code plus site_type; site_type and has_sibling are NOT NULL with
        // defaults, so the copy below can leave them out.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_airport_list` (`airport_shortcut` TEXT, `airport_weight` TEXT, `city` TEXT NOT NULL, `city_en` TEXT, `city_weight` TEXT, `code` TEXT NOT NULL, `country_code` TEXT NOT NULL, `display_name` TEXT NOT NULL, `head_letter` TEXT, `hot` TEXT, `inter` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `pinyin` TEXT, `shortcut` TEXT, `area_type` TEXT, `site_type` TEXT NOT NULL DEFAULT 'airport', `city_code` TEXT, `has_sibling` INTEGER NOT NULL DEFAULT 0, `country_name` TEXT DEFAULT NULL, PRIMARY KEY(`code`, `site_type`))");
        // Fifteen of twenty columns are copied; the others take their defaults, so each copied row
        // gets site_type 'airport', has_sibling 0 and NULL elsewhere, and the copy fails if two
        // old rows share a code or a NOT NULL column holds NULL.
        database.execSQL("INSERT INTO `_new_airport_list` (`airport_shortcut`,`code`,`head_letter`,`city`,`airport_weight`,`inter`,`display_name`,`hot`,`city_en`,`city_weight`,`country_code`,`pinyin`,`shortcut`,`name`,`name_en`) SELECT `airport_shortcut`,`code`,`head_letter`,`city`,`airport_weight`,`inter`,`display_name`,`hot`,`city_en`,`city_weight`,`country_code`,`pinyin`,`shortcut`,`name`,`name_en` FROM `airport_list`");
        // Dropping before renaming frees the name airport_list; renaming first would fail because
        // the name is taken.
        database.execSQL("DROP TABLE `airport_list`");
        database.execSQL("ALTER TABLE `_new_airport_list` RENAME TO `airport_list`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_airport_search` (`hash` TEXT NOT NULL, `domestic` TEXT, `domestic_hot` TEXT, `international` TEXT, `international_hot` TEXT, PRIMARY KEY(`hash`))");
        // All five columns are copied; hash is now a NOT NULL primary key, so a null or repeated
        // hash in old rows stops the insert.
        database.execSQL("INSERT INTO `_new_airport_search` (`domestic`,`domestic_hot`,`international_hot`,`international`,`hash`) SELECT `domestic`,`domestic_hot`,`international_hot`,`international`,`hash` FROM `airport_search`");
        database.execSQL("DROP TABLE `airport_search`");
        database.execSQL("ALTER TABLE `_new_airport_search` RENAME TO `airport_search`");
        // Called after both renames, so the hook sees the final table names.
        autoMigrationSpec.onPostMigrate(database);
    }
}
