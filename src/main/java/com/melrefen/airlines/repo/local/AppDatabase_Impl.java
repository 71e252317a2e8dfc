/*
 * Concrete Room database holding two airport tables: airport_search, keyed by hash, and
 * airport_list, keyed by code. createOpenHelper hands RoomOpenHelper a version-1 delegate that
 * creates, drops, pre-migrates and validates these tables. createInvalidationTracker registers the
 * same two table names so observers are told of writes. Table DDL, DELETE and VACUUM statements go
 * through NBSSQLiteInstrumentation when the handle is a plain SQLiteDatabase, and through execSQL
 * otherwise. The AirportDao is built lazily from this database, and clearAllTables empties both
 * tables in one transaction.
 */
package com.melrefen.airlines.repo.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melrefen.airlines.repo.airport.AirportDao;
import com.melrefen.airlines.repo.airport.AirportDao_Impl;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked null check in airportDao sees a fully built instance published
     * by another thread.
     */
    private volatile AirportDao _airportDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. Only airport_search and
        // airport_list are tracked, so a new entity table must be listed here for its writes to
        // notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "airport_search", "airport_list");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Builds the open-helper configuration from the Room configuration's context and file
        // name, with RoomOpenHelper as the callback. The two strings after the delegate are the
        // hashes RoomOpenHelper compares with the identity hash stored in room_master_table when
        // the file is opened.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Plain SQLiteDatabase instances are routed through the monitoring agent
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // IF NOT EXISTS lets this run against a file that already has the table
                    // without raising an error.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `airport_search` (`hash` TEXT NOT NULL, `first_letter` TEXT, `domestic` TEXT, `domestic_hot` TEXT, `international` TEXT, `international_hot` TEXT, PRIMARY KEY(`hash`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `airport_search` (`hash` TEXT NOT NULL, `first_letter` TEXT, `domestic` TEXT, `domestic_hot` TEXT, `international` TEXT, `international_hot` TEXT, PRIMARY KEY(`hash`))");
                }
                // The same instrumentation split as above, with the condition inverted. This
                // branch returns early, so the plain execSQL calls below run only for handles that
                // are not SQLiteDatabase.
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `airport_list` (`airport_shortcut` TEXT, `airport_weight` TEXT, `city` TEXT NOT NULL, `city_en` TEXT, `city_weight` TEXT, `code` TEXT NOT NULL, `country_code` TEXT NOT NULL, `display_name` TEXT NOT NULL, `head_letter` TEXT, `hot` TEXT, `inter` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `pinyin` TEXT, `shortcut` TEXT, PRIMARY KEY(`code`))");
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // Row 42 stores the schema identity hash. It equals the first hash passed to
                    // RoomOpenHelper, and INSERT OR REPLACE keeps a single row even if creation
                    // runs twice.
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4b4c043797b7868c9612ad20a04ef70')");
                    return;
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS `airport_list` (`airport_shortcut` TEXT, `airport_weight` TEXT, `city` TEXT NOT NULL, `city_en` TEXT, `city_weight` TEXT, `code` TEXT NOT NULL, `country_code` TEXT NOT NULL, `display_name` TEXT NOT NULL, `head_letter` TEXT, `hot` TEXT, `inter` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `pinyin` TEXT, `shortcut` TEXT, PRIMARY KEY(`code`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4b4c043797b7868c9612ad20a04ef70')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops both entity tables but does not touch room_master_table.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `airport_search`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `airport_search`");
                }
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `airport_list`");
                } else {
                    db.execSQL("DROP TABLE IF EXISTS `airport_list`");
                }
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored on the enclosing database before the invalidation tracker
                // is initialised on the same connection.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                ArrayList<String> arrayList = new ArrayList<>();
                // Trigger names are collected and the cursor is closed before any DROP runs, so
                // the schema is not changed while sqlite_master is still being read.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String str : arrayList) {
                    // Only triggers with this content-sync prefix are dropped. createAllTables
                    // here creates no triggers, so on this schema the loop normally finds nothing
                    // to drop.
                    if (str.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS ".concat(String.valueOf(str)));
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Arguments are name, type, notNull, primary key position, default value and
                // origin. hash is the only NOT NULL column and sits at primary key position 1,
                // matching the CREATE statement for airport_search.
                HashMap hashMap = new HashMap(6);
                hashMap.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, 1));
                hashMap.put("first_letter", new TableInfo.Column("first_letter", "TEXT", false, 0, null, 1));
                hashMap.put("domestic", new TableInfo.Column("domestic", "TEXT", false, 0, null, 1));
                hashMap.put("domestic_hot", new TableInfo.Column("domestic_hot", "TEXT", false, 0, null, 1));
                hashMap.put("international", new TableInfo.Column("international", "TEXT", false, 0, null, 1));
                hashMap.put("international_hot", new TableInfo.Column("international_hot", "TEXT", false, 0, null, 1));
                // Empty sets: the table is expected to have no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("airport_search", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "airport_search");
                // Validation stops at the first table that differs. The message names the entity
                // class and prints the expected and found TableInfo, so the differing column can
                // be spotted.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "airport_search(com.melrefen.airlines.repo.airport.model.AirportSearch).\n Expected:\n".concat(String.valueOf(expected)) + "\n Found:\n" + existing);
                }
                // Mirrors the airport_list CREATE statement. city, code, country_code,
                // display_name and inter are NOT NULL, inter is the only INTEGER column, and code
                // is primary key position 1.
                HashMap hashMap2 = new HashMap(15);
                hashMap2.put("airport_shortcut", new TableInfo.Column("airport_shortcut", "TEXT", false, 0, null, 1));
                hashMap2.put("airport_weight", new TableInfo.Column("airport_weight", "TEXT", false, 0, null, 1));
                hashMap2.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
                hashMap2.put("city_en", new TableInfo.Column("city_en", "TEXT", false, 0, null, 1));
                hashMap2.put("city_weight", new TableInfo.Column("city_weight", "TEXT", false, 0, null, 1));
                hashMap2.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                hashMap2.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, 1));
                hashMap2.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                hashMap2.put("head_letter", new TableInfo.Column("head_letter", "TEXT", false, 0, null, 1));
                hashMap2.put("hot", new TableInfo.Column("hot", "TEXT", false, 0, null, 1));
                hashMap2.put("inter", new TableInfo.Column("inter", "INTEGER", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0, null, 1));
                hashMap2.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, 1));
                hashMap2.put("shortcut", new TableInfo.Column("shortcut", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo expected2 = new TableInfo("airport_list", hashMap2, hashSet3, hashSet4);
                TableInfo existing2 = TableInfo.read(db, "airport_list");
                if (!expected2.equals(existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "airport_list(com.melrefen.airlines.repo.airport.model.Airport).\n Expected:\n".concat(String.valueOf(expected2)) + "\n Found:\n" + existing2);
                }
                // Reached only when both tables match the expected layout exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e4b4c043797b7868c9612ad20a04ef70", "1b0290f39f0bb3a2ca7d4b9a0089b189")).build());
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because deleting, checkpointing and vacuuming all
        // block on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The instanceof test is done once and reused for both DELETE statements.
            boolean z = (Object) db instanceof SQLiteDatabase;
            if (z) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DELETE FROM `airport_search`");
            } else {
                db.execSQL("DELETE FROM `airport_search`");
            }
            if (z) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DELETE FROM `airport_list`");
            } else {
                db.execSQL("DELETE FROM `airport_list`");
            }
            // Without this mark, endTransaction rolls both deletes back. For example, if the
            // second DELETE throws, the first one is undone too.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it happens whether or not the deletes succeeded. A full WAL
            // checkpoint moves committed pages into the main file ahead of VACUUM.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller still holds an outer
            // transaction, the vacuum is skipped.
            if (!db.inTransaction()) {
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "VACUUM");
                } else {
                    db.execSQL("VACUUM");
                }
            }
        }
    }

    @Override
    public final AirportDao airportDao() {
        AirportDao airportDao;
        // Fast path once the DAO exists. The synchronized block re-checks the field, so two racing
        // threads still create only one AirportDao_Impl.
        if (this._airportDao != null) {
            return this._airportDao;
        }
        synchronized (this) {
            if (this._airportDao == null) {
                this._airportDao = new AirportDao_Impl(this);
            }
            airportDao = this._airportDao;
        }
        return airportDao;
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the converter classes it requires. AirportDao is the only entry.
        HashMap hashMap = new HashMap();
        hashMap.put(AirportDao.class, AirportDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
