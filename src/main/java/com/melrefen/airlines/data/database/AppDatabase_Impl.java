/*
 * Implements the app's Room database: it creates, checks and upgrades a SQLite schema of ten
 * tables covering airports, trips, trip passengers, replacement flights, push messages and news
 * titles, and hands out one DAO per area. createOpenHelper wires a RoomOpenHelper whose delegate
 * holds the statements for a fresh install, the drop step for destructive migration, the
 * per-connection setup run on every open, and a table-by-table schema check run after upgrades.
 * Older files reach the current schema version 19 through the chain of auto-migrations returned by
 * getAutoMigrations. Each DAO getter builds its instance on first use against this database and
 * caches it in a volatile field. The invalidation tracker watches the same ten tables, so
 * observers hear about writes made through any DAO.
 */
package com.melrefen.airlines.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melrefen.airlines.data.repo.airport.AirportDao;
import com.melrefen.airlines.data.repo.airport.AirportDao_Impl;
import com.melrefen.airlines.data.repo.message.MessageDao;
import com.melrefen.airlines.data.repo.message.MessageDao_Impl;
import com.melrefen.airlines.data.repo.message.NewsTitleDao;
import com.melrefen.airlines.data.repo.message.NewsTitleDao_Impl;
import com.melrefen.airlines.data.repo.trips.TripDao;
import com.melrefen.airlines.data.repo.trips.TripDao_Impl;
import com.melrefen.airlines.data.repo.trips.TripOfPassengerDao;
import com.melrefen.airlines.data.repo.trips.TripOfPassengerDao_Impl;
import com.melrefen.airlines.data.repo.trips.TripPassengerDao;
import com.melrefen.airlines.data.repo.trips.TripPassengerDao_Impl;
import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao;
import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase, which Room instantiates by reflection when the database is
 * built. Room then calls createOpenHelper and createInvalidationTracker, and the DAO getters below
 * are called during use; every DAO shares this one instance and its connection.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until getAirportDao first runs. It is volatile so the unlocked null check in
  // the getter sees an instance that is fully constructed, even when another thread published it
  // inside the synchronized block.
  public volatile AirportDao _airportDao;

  // Cached by getTripDao with the same lazy, locked creation as _airportDao.
  public volatile TripDao _tripDao;

  // Cached by getTripOfPassengerDao and published the same way as _airportDao.
  public volatile TripOfPassengerDao _tripOfPassengerDao;

  // Cached by getTripPassengerDao and published the same way as _airportDao.
  public volatile TripPassengerDao _tripPassengerDao;

  // Cached by getTripReplaceFlightDao and published the same way as _airportDao.
  public volatile TripReplaceFlightDao _tripReplaceFlightDao;

  // Cached by getMessageDao and published the same way as _airportDao.
  public volatile MessageDao _messageDao;

  // Cached by getNewsTitleDao and published the same way as _airportDao.
  public volatile NewsTitleDao _newsTitleDao;

  // Builds the SupportSQLiteOpenHelper for the configured database. The helper reports create,
  // upgrade and open events to the RoomOpenHelper callback built here. That callback compares the
  // file's version with 19 and picks a fresh create, a migration or a destructive recreate before
  // it calls the delegate methods below.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(19) fixes the schema version. If it is raised without adding a matching step to
    // getAutoMigrations, and without allowing destructive fallback, older files fail to open. On
    // open, RoomOpenHelper compares the two strings passed after the delegate with the value
    // stored in room_master_table and refuses a file whose stored value matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed only by `hash`; the other four columns are nullable TEXT, so a row may consist of
        // its key alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `airport_search` (`hash` TEXT NOT NULL, `domestic` TEXT, `domestic_hot` TEXT, `international` TEXT, `international_hot` TEXT, PRIMARY KEY(`hash`))");
        // The composite key (code, site_type) lets one code appear once per site_type. When an
        // insert omits them, site_type becomes 'airport' and has_sibling becomes 0. country_name
        // and short_name declare DEFAULT NULL explicitly, which validation mirrors as the text
        // "NULL".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `airport_list` (`airport_shortcut` TEXT, `airport_weight` TEXT, `city` TEXT NOT NULL, `city_nick_name` TEXT, `city_en` TEXT, `city_weight` TEXT, `code` TEXT NOT NULL, `country_code` TEXT NOT NULL, `display_name` TEXT NOT NULL, `head_letter` TEXT, `hot` TEXT, `inter` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `pinyin` TEXT, `shortcut` TEXT, `area_type` TEXT, `site_type` TEXT NOT NULL DEFAULT 'airport', `city_code` TEXT, `has_sibling` INTEGER NOT NULL DEFAULT 0, `country_name` TEXT DEFAULT NULL, `short_name` TEXT DEFAULT NULL, PRIMARY KEY(`code`, `site_type`))");
        // `group` is an SQL keyword, so the backticks are required. Because the key spans all
        // three columns, one code and site_type pair may belong to many groups but only once to
        // each.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `airport_group` (`code` TEXT NOT NULL, `site_type` TEXT NOT NULL, `group` TEXT NOT NULL, PRIMARY KEY(`code`, `site_type`, `group`))");
        // The id autoincrements for each insert, while the unique index created next limits which
        // rows can coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `airport_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `site_type` TEXT NOT NULL, `is_location` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Allows a single history row per (code, site_type) pair. A second insert of the same pair
        // violates this index, and the outcome depends on the conflict strategy of the DAO
        // statement doing the insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_airport_history_code_site_type` ON `airport_history` (`code`, `site_type`)");
        // Trip segments. Most status and time fields are nullable TEXT. share, stop_over,
        // from_status and filter_luggage are NOT NULL DEFAULT 0, so inserts that leave them out
        // still pass the constraint. The column is spelled status_Text here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `schedule` TEXT NOT NULL, `ticket_no` TEXT NOT NULL, `flight_no` TEXT NOT NULL, `operate_flight_no` TEXT, `market_airline_name` TEXT, `operate_airline_name` TEXT, `operate_carrier` TEXT, `share` INTEGER NOT NULL DEFAULT 0, `org_status` TEXT, `org_approx_status` TEXT, `org_date` TEXT, `org_time` TEXT, `org_weekday` INTEGER, `org_code` TEXT NOT NULL, `org_name` TEXT NOT NULL, `org_terminal` TEXT, `dst_status` TEXT, `dst_date` TEXT, `dst_time` TEXT, `dst_week_day` INTEGER, `dst_code` TEXT NOT NULL, `dst_name` TEXT NOT NULL, `dst_terminal` TEXT, `across_day` TEXT, `expiry_date` TEXT, `expire_time` TEXT, `seg_index` TEXT NOT NULL, `international` INTEGER NOT NULL, `external_airline` INTEGER NOT NULL, `union_type` TEXT, `trip_type` TEXT, `stop_type` TEXT, `stop_over` INTEGER NOT NULL DEFAULT 0, `show_boarding_pass` INTEGER NOT NULL, `ifs_flight_url` TEXT, `api_index` INTEGER NOT NULL, `status` TEXT, `status_Text` TEXT, `waiting_status` INTEGER NOT NULL, `delay_name` TEXT, `schedule_change` TEXT, `div_recode` TEXT, `div_recode_cn_name` TEXT, `std_local` TEXT, `etd_local` TEXT, `eta_local` TEXT, `org_planned_time` TEXT, `dst_planned_time` TEXT, `org_expected_time` TEXT, `dst_expected_time` TEXT, `org_actual_time` TEXT, `dst_actual_time` TEXT, `duration_text` TEXT, `dep_time` TEXT, `arr_time` TEXT, `from_status` INTEGER NOT NULL DEFAULT 0, `ct_type` TEXT, `ct_desc` TEXT, `ct_flight` TEXT, `filter_luggage` INTEGER NOT NULL DEFAULT 0, `filter_reason` TEXT, `reason_title` TEXT, `reason_head` TEXT, `reason_content` TEXT, `reason_signature` TEXT)");
        // Seven-column unique key for one segment of one ticket, so inserting the same combination
        // again hits this index instead of adding a duplicate. org_date is nullable, and SQLite
        // treats NULLs as distinct in a unique index, so two rows with a NULL org_date never
        // collide here even when the other six columns agree.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trip_list_schedule_ticket_no_org_date_flight_no_org_code_dst_code_seg_index` ON `trip_list` (`schedule`, `ticket_no`, `org_date`, `flight_no`, `org_code`, `dst_code`, `seg_index`)");
        // Holds per-passenger details for a trip. Only passenger_id has a foreign key, to
        // trip_passenger.id; trip_id is a plain column. These rows therefore vanish with their
        // trip only through the cascade from trip_list to trip_passenger and then to this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_of_passenger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `passenger_id` INTEGER NOT NULL, `ticket_no` TEXT NOT NULL, `baggage_count` TEXT, `baggage_weight` TEXT, `baggage_tags` TEXT, `checkin_table` TEXT, `business_checkin_table` TEXT, `baggage_id` TEXT, `board_gate` TEXT, `checkin_status` TEXT, `precheckin_status` TEXT, `seat_no` TEXT, `checkin_text` TEXT, `show_checkin` INTEGER NOT NULL, `can_change_seat` INTEGER NOT NULL, `disable_or_police` INTEGER NOT NULL, `show_prefer_seats` INTEGER NOT NULL, `enable_boarding_pass` INTEGER NOT NULL, `show_partner` INTEGER NOT NULL, FOREIGN KEY(`passenger_id`) REFERENCES `trip_passenger`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // At most one row per (trip_id, passenger_id) pair.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trip_of_passenger_trip_id_passenger_id` ON `trip_of_passenger` (`trip_id`, `passenger_id`)");
        // Passengers of a trip, linked to trip_list.id with cascading delete and update. For
        // example, deleting trip_list row 5 removes the trip_passenger rows with trip_id 5, and
        // each removal deletes the trip_of_passenger rows whose passenger_id pointed at them. This
        // works only while foreign_keys is ON, which onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_passenger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `ticket_no` TEXT NOT NULL, `cabin_code` TEXT, `cabin_class` TEXT, `id_no` TEXT NOT NULL, `id_type` TEXT NOT NULL, `id_code` TEXT NOT NULL, `passenger_name` TEXT NOT NULL, `surname` TEXT NOT NULL, `given_name` TEXT NOT NULL, `pnr` TEXT, `self` INTEGER NOT NULL, `verify` INTEGER NOT NULL, `traveler_number` TEXT NOT NULL, `passenger_type` TEXT, `carrying_infants` INTEGER NOT NULL, `parent_ticket_no` TEXT, FOREIGN KEY(`trip_id`) REFERENCES `trip_list`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // A ticket number can occur once within a given trip.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trip_passenger_trip_id_ticket_no` ON `trip_passenger` (`trip_id`, `ticket_no`)");
        // Replacement flights per trip, also cascading from trip_list. There is no unique index,
        // so several rows may share the same trip_id and flight_no.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_replace_flight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` INTEGER NOT NULL, `flight_no` TEXT NOT NULL, `flight_no_text` TEXT, `org_date` TEXT, `org_time` TEXT, `org_code` TEXT NOT NULL, `org_name` TEXT NOT NULL, `dst_code` TEXT NOT NULL, `dst_name` TEXT NOT NULL, `dst_date` TEXT, `dst_time` TEXT, `across_day` TEXT, `status` TEXT, `status_text` TEXT, `duration_text` TEXT, `delay_name` TEXT, `div_recode` TEXT, `div_recode_cn_name` TEXT, `std_local` TEXT, `etd_local` TEXT, `eta_local` TEXT, FOREIGN KEY(`trip_id`) REFERENCES `trip_list`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // `from` is a reserved word and needs its backticks. isRing, isVibrate and isClearable are
        // stored as TEXT rather than INTEGER, and validation expects exactly that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER, `title` TEXT, `content` TEXT, `cid` TEXT, `isUnRead` INTEGER NOT NULL, `logoName` TEXT, `logoUrl` TEXT, `openUrl` TEXT, `extra` TEXT, `isRing` TEXT, `isVibrate` TEXT, `isClearable` TEXT, `pushTime` INTEGER, `msgType` TEXT, `serviceCode` TEXT, `from` TEXT)");
        // id is the primary key without AUTOINCREMENT, unlike the message table; isUnRead is the
        // only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_title` (`id` INTEGER NOT NULL, `titleName` TEXT, `createTime` INTEGER, `isUnRead` INTEGER NOT NULL, `categoryCode` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is created here alongside the entity tables but is not in
        // dropAllTables, so it survives a destructive recreate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the first hash passed to the RoomOpenHelper constructor in row 42, which is the
        // value checked on open. INSERT OR REPLACE lets this run again after a destructive
        // recreate without a key conflict, replacing the old value.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '583901bd7ff9beede43460033c5b766e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `airport_search`");
        _db.execSQL("DROP TABLE IF EXISTS `airport_list`");
        _db.execSQL("DROP TABLE IF EXISTS `airport_group`");
        _db.execSQL("DROP TABLE IF EXISTS `airport_history`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_list`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_of_passenger`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_passenger`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_replace_flight`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `news_title`");
        // mCallbacks is null when the builder registered no callbacks. When set, callbacks are
        // notified in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so that the tracker and the callbacks below can reach the
        // database through mDatabase.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection, so that later writes
        // to the ten tracked tables reach observers.
        internalInitInvalidationTracker(_db);
        // Callbacks see a connection that already enforces foreign keys and already has tracking
        // set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count and only sizes the map. Each Column takes the name,
        // type affinity, the notNull flag, the position in the primary key (0 when not part of it)
        // and the default as SQL text.
        final HashMap<String, TableInfo.Column> _columnsAirportSearch = new HashMap<String, TableInfo.Column>(5);
        // hash is NOT NULL with key position 1, matching PRIMARY KEY(`hash`).
        _columnsAirportSearch.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportSearch.put("domestic", new TableInfo.Column("domestic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportSearch.put("domestic_hot", new TableInfo.Column("domestic_hot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportSearch.put("international", new TableInfo.Column("international", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportSearch.put("international_hot", new TableInfo.Column("international_hot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets must still be supplied, because equals compares them
        // with what is read from disk.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirportSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirportSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirportSearch = new TableInfo("airport_search", _columnsAirportSearch, _foreignKeysAirportSearch, _indicesAirportSearch);
        final TableInfo _existingAirportSearch = TableInfo.read(_db, "airport_search");
        // A table that does not exist on disk reads back with no columns and fails this
        // comparison.
        if (!_infoAirportSearch.equals(_existingAirportSearch)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions, so the differing column can be spotted in the error.
          return new RoomOpenHelper.ValidationResult(false, "airport_search(com.melrefen.airlines.data.model.airport.AirportSearch).\n"
                  + " Expected:\n" + _infoAirportSearch + "\n"
                  + " Found:\n" + _existingAirportSearch);
        }
        // 22 columns. Key positions 1 for code and 2 for site_type reproduce PRIMARY KEY(`code`,
        // `site_type`) in that order.
        final HashMap<String, TableInfo.Column> _columnsAirportList = new HashMap<String, TableInfo.Column>(22);
        _columnsAirportList.put("airport_shortcut", new TableInfo.Column("airport_shortcut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("airport_weight", new TableInfo.Column("airport_weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("city_nick_name", new TableInfo.Column("city_nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("city_en", new TableInfo.Column("city_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("city_weight", new TableInfo.Column("city_weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("head_letter", new TableInfo.Column("head_letter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("hot", new TableInfo.Column("hot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("inter", new TableInfo.Column("inter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("shortcut", new TableInfo.Column("shortcut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("area_type", new TableInfo.Column("area_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default keeps the quotes, 'airport', exactly as the DDL's DEFAULT clause, and the
        // column is NOT NULL with key position 2.
        _columnsAirportList.put("site_type", new TableInfo.Column("site_type", "TEXT", true, 2, "'airport'", TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is recorded as the text "0" to match DEFAULT 0.
        _columnsAirportList.put("has_sibling", new TableInfo.Column("has_sibling", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // A declared DEFAULT NULL is recorded as the text "NULL". This differs from the Java null
        // used for columns that have no DEFAULT clause at all, such as city_code just above.
        _columnsAirportList.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportList.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirportList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirportList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirportList = new TableInfo("airport_list", _columnsAirportList, _foreignKeysAirportList, _indicesAirportList);
        final TableInfo _existingAirportList = TableInfo.read(_db, "airport_list");
        if (!_infoAirportList.equals(_existingAirportList)) {
          return new RoomOpenHelper.ValidationResult(false, "airport_list(com.melrefen.airlines.data.model.airport.Airport).\n"
                  + " Expected:\n" + _infoAirportList + "\n"
                  + " Found:\n" + _existingAirportList);
        }
        // Key positions 1, 2 and 3 follow the column order of PRIMARY KEY(`code`, `site_type`,
        // `group`), and all three columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsAirportGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsAirportGroup.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportGroup.put("site_type", new TableInfo.Column("site_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportGroup.put("group", new TableInfo.Column("group", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirportGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirportGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirportGroup = new TableInfo("airport_group", _columnsAirportGroup, _foreignKeysAirportGroup, _indicesAirportGroup);
        final TableInfo _existingAirportGroup = TableInfo.read(_db, "airport_group");
        if (!_infoAirportGroup.equals(_existingAirportGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "airport_group(com.melrefen.airlines.data.model.airport.AirportGroup).\n"
                  + " Expected:\n" + _infoAirportGroup + "\n"
                  + " Found:\n" + _existingAirportGroup);
        }
        // code and site_type have key position 0 here because only id is the primary key; their
        // uniqueness comes from the index added below.
        final HashMap<String, TableInfo.Column> _columnsAirportHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsAirportHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportHistory.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportHistory.put("site_type", new TableInfo.Column("site_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportHistory.put("is_location", new TableInfo.Column("is_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirportHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirportHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirportHistory = new HashSet<TableInfo.Index>(1);
        // Index entry built from name, unique flag, column list and per-column sort order, all
        // matching the CREATE UNIQUE INDEX statement in createAllTables.
        _indicesAirportHistory.add(new TableInfo.Index("index_airport_history_code_site_type", true, Arrays.asList("code", "site_type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAirportHistory = new TableInfo("airport_history", _columnsAirportHistory, _foreignKeysAirportHistory, _indicesAirportHistory);
        final TableInfo _existingAirportHistory = TableInfo.read(_db, "airport_history");
        if (!_infoAirportHistory.equals(_existingAirportHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "airport_history(com.melrefen.airlines.data.model.airport.AirportHistory).\n"
                  + " Expected:\n" + _infoAirportHistory + "\n"
                  + " Found:\n" + _existingAirportHistory);
        }
        // 66 columns with id as the sole key column. The four columns given the default "0" are
        // exactly the NOT NULL DEFAULT 0 columns of the DDL.
        final HashMap<String, TableInfo.Column> _columnsTripList = new HashMap<String, TableInfo.Column>(66);
        _columnsTripList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("schedule", new TableInfo.Column("schedule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("ticket_no", new TableInfo.Column("ticket_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("flight_no", new TableInfo.Column("flight_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("operate_flight_no", new TableInfo.Column("operate_flight_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("market_airline_name", new TableInfo.Column("market_airline_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("operate_airline_name", new TableInfo.Column("operate_airline_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("operate_carrier", new TableInfo.Column("operate_carrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("share", new TableInfo.Column("share", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_status", new TableInfo.Column("org_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_approx_status", new TableInfo.Column("org_approx_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_date", new TableInfo.Column("org_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_time", new TableInfo.Column("org_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_weekday", new TableInfo.Column("org_weekday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_code", new TableInfo.Column("org_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_name", new TableInfo.Column("org_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_terminal", new TableInfo.Column("org_terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_status", new TableInfo.Column("dst_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_date", new TableInfo.Column("dst_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_time", new TableInfo.Column("dst_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_week_day", new TableInfo.Column("dst_week_day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_code", new TableInfo.Column("dst_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_name", new TableInfo.Column("dst_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_terminal", new TableInfo.Column("dst_terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("across_day", new TableInfo.Column("across_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("expire_time", new TableInfo.Column("expire_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("seg_index", new TableInfo.Column("seg_index", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("international", new TableInfo.Column("international", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("external_airline", new TableInfo.Column("external_airline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("union_type", new TableInfo.Column("union_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("trip_type", new TableInfo.Column("trip_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("stop_type", new TableInfo.Column("stop_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("stop_over", new TableInfo.Column("stop_over", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("show_boarding_pass", new TableInfo.Column("show_boarding_pass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("ifs_flight_url", new TableInfo.Column("ifs_flight_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("api_index", new TableInfo.Column("api_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The name is compared as written, with a capital T, so the DDL and this entry must change
        // together.
        _columnsTripList.put("status_Text", new TableInfo.Column("status_Text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("waiting_status", new TableInfo.Column("waiting_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("delay_name", new TableInfo.Column("delay_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("schedule_change", new TableInfo.Column("schedule_change", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("div_recode", new TableInfo.Column("div_recode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("div_recode_cn_name", new TableInfo.Column("div_recode_cn_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("std_local", new TableInfo.Column("std_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("etd_local", new TableInfo.Column("etd_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("eta_local", new TableInfo.Column("eta_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_planned_time", new TableInfo.Column("org_planned_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_planned_time", new TableInfo.Column("dst_planned_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_expected_time", new TableInfo.Column("org_expected_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_expected_time", new TableInfo.Column("dst_expected_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("org_actual_time", new TableInfo.Column("org_actual_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dst_actual_time", new TableInfo.Column("dst_actual_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("duration_text", new TableInfo.Column("duration_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("dep_time", new TableInfo.Column("dep_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("arr_time", new TableInfo.Column("arr_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("from_status", new TableInfo.Column("from_status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("ct_type", new TableInfo.Column("ct_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("ct_desc", new TableInfo.Column("ct_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("ct_flight", new TableInfo.Column("ct_flight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("filter_luggage", new TableInfo.Column("filter_luggage", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("filter_reason", new TableInfo.Column("filter_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("reason_title", new TableInfo.Column("reason_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("reason_head", new TableInfo.Column("reason_head", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("reason_content", new TableInfo.Column("reason_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripList.put("reason_signature", new TableInfo.Column("reason_signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // trip_list refers to no other table, so its foreign-key set stays empty even though three
        // tables point at it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripList = new HashSet<TableInfo.Index>(1);
        // The seven columns are listed in index order with seven matching "ASC" entries.
        // Reordering them in either place breaks equality with the index on disk.
        _indicesTripList.add(new TableInfo.Index("index_trip_list_schedule_ticket_no_org_date_flight_no_org_code_dst_code_seg_index", true, Arrays.asList("schedule", "ticket_no", "org_date", "flight_no", "org_code", "dst_code", "seg_index"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTripList = new TableInfo("trip_list", _columnsTripList, _foreignKeysTripList, _indicesTripList);
        final TableInfo _existingTripList = TableInfo.read(_db, "trip_list");
        if (!_infoTripList.equals(_existingTripList)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_list(com.melrefen.airlines.data.model.trips.TripItem).\n"
                  + " Expected:\n" + _infoTripList + "\n"
                  + " Found:\n" + _existingTripList);
        }
        // 21 columns, with one foreign key and one unique index expected below.
        final HashMap<String, TableInfo.Column> _columnsTripOfPassenger = new HashMap<String, TableInfo.Column>(21);
        _columnsTripOfPassenger.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("passenger_id", new TableInfo.Column("passenger_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("ticket_no", new TableInfo.Column("ticket_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("baggage_count", new TableInfo.Column("baggage_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("baggage_weight", new TableInfo.Column("baggage_weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("baggage_tags", new TableInfo.Column("baggage_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("checkin_table", new TableInfo.Column("checkin_table", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("business_checkin_table", new TableInfo.Column("business_checkin_table", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("baggage_id", new TableInfo.Column("baggage_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("board_gate", new TableInfo.Column("board_gate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("checkin_status", new TableInfo.Column("checkin_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("precheckin_status", new TableInfo.Column("precheckin_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("seat_no", new TableInfo.Column("seat_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("checkin_text", new TableInfo.Column("checkin_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("show_checkin", new TableInfo.Column("show_checkin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("can_change_seat", new TableInfo.Column("can_change_seat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("disable_or_police", new TableInfo.Column("disable_or_police", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("show_prefer_seats", new TableInfo.Column("show_prefer_seats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("enable_boarding_pass", new TableInfo.Column("enable_boarding_pass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripOfPassenger.put("show_partner", new TableInfo.Column("show_partner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripOfPassenger = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are: referenced table, ON DELETE action, ON UPDATE action, local columns,
        // referenced columns. Both actions are CASCADE, as in the DDL.
        _foreignKeysTripOfPassenger.add(new TableInfo.ForeignKey("trip_passenger", "CASCADE", "CASCADE", Arrays.asList("passenger_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTripOfPassenger = new HashSet<TableInfo.Index>(1);
        // Expects the unique (trip_id, passenger_id) index, column order included.
        _indicesTripOfPassenger.add(new TableInfo.Index("index_trip_of_passenger_trip_id_passenger_id", true, Arrays.asList("trip_id", "passenger_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTripOfPassenger = new TableInfo("trip_of_passenger", _columnsTripOfPassenger, _foreignKeysTripOfPassenger, _indicesTripOfPassenger);
        final TableInfo _existingTripOfPassenger = TableInfo.read(_db, "trip_of_passenger");
        if (!_infoTripOfPassenger.equals(_existingTripOfPassenger)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_of_passenger(com.melrefen.airlines.data.model.trips.TripOfPassenger).\n"
                  + " Expected:\n" + _infoTripOfPassenger + "\n"
                  + " Found:\n" + _existingTripOfPassenger);
        }
        // 18 columns. The identity fields, the three name fields and traveler_number are NOT NULL,
        // so a passenger row cannot be stored without them.
        final HashMap<String, TableInfo.Column> _columnsTripPassenger = new HashMap<String, TableInfo.Column>(18);
        _columnsTripPassenger.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("ticket_no", new TableInfo.Column("ticket_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("cabin_code", new TableInfo.Column("cabin_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("cabin_class", new TableInfo.Column("cabin_class", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("id_no", new TableInfo.Column("id_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("id_type", new TableInfo.Column("id_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("id_code", new TableInfo.Column("id_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("passenger_name", new TableInfo.Column("passenger_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("given_name", new TableInfo.Column("given_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("pnr", new TableInfo.Column("pnr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("self", new TableInfo.Column("self", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("verify", new TableInfo.Column("verify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("traveler_number", new TableInfo.Column("traveler_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("passenger_type", new TableInfo.Column("passenger_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("carrying_infants", new TableInfo.Column("carrying_infants", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPassenger.put("parent_ticket_no", new TableInfo.Column("parent_ticket_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripPassenger = new HashSet<TableInfo.ForeignKey>(1);
        // Links trip_id to trip_list.id. This is the first link of the delete chain that continues
        // into trip_of_passenger.
        _foreignKeysTripPassenger.add(new TableInfo.ForeignKey("trip_list", "CASCADE", "CASCADE", Arrays.asList("trip_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTripPassenger = new HashSet<TableInfo.Index>(1);
        // Expects the unique (trip_id, ticket_no) index.
        _indicesTripPassenger.add(new TableInfo.Index("index_trip_passenger_trip_id_ticket_no", true, Arrays.asList("trip_id", "ticket_no"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTripPassenger = new TableInfo("trip_passenger", _columnsTripPassenger, _foreignKeysTripPassenger, _indicesTripPassenger);
        final TableInfo _existingTripPassenger = TableInfo.read(_db, "trip_passenger");
        if (!_infoTripPassenger.equals(_existingTripPassenger)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_passenger(com.melrefen.airlines.data.model.trips.TripPassenger).\n"
                  + " Expected:\n" + _infoTripPassenger + "\n"
                  + " Found:\n" + _existingTripPassenger);
        }
        // 22 columns. The status column is spelled status_text in lower case here, unlike
        // trip_list.
        final HashMap<String, TableInfo.Column> _columnsTripReplaceFlight = new HashMap<String, TableInfo.Column>(22);
        _columnsTripReplaceFlight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("flight_no", new TableInfo.Column("flight_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("flight_no_text", new TableInfo.Column("flight_no_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("org_date", new TableInfo.Column("org_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("org_time", new TableInfo.Column("org_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("org_code", new TableInfo.Column("org_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("org_name", new TableInfo.Column("org_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("dst_code", new TableInfo.Column("dst_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("dst_name", new TableInfo.Column("dst_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("dst_date", new TableInfo.Column("dst_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("dst_time", new TableInfo.Column("dst_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("across_day", new TableInfo.Column("across_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("status_text", new TableInfo.Column("status_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("duration_text", new TableInfo.Column("duration_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("delay_name", new TableInfo.Column("delay_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("div_recode", new TableInfo.Column("div_recode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("div_recode_cn_name", new TableInfo.Column("div_recode_cn_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("std_local", new TableInfo.Column("std_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("etd_local", new TableInfo.Column("etd_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripReplaceFlight.put("eta_local", new TableInfo.Column("eta_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripReplaceFlight = new HashSet<TableInfo.ForeignKey>(1);
        // Cascades from trip_list like trip_passenger. The empty index set that follows matches
        // the absence of any CREATE INDEX for this table.
        _foreignKeysTripReplaceFlight.add(new TableInfo.ForeignKey("trip_list", "CASCADE", "CASCADE", Arrays.asList("trip_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTripReplaceFlight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripReplaceFlight = new TableInfo("trip_replace_flight", _columnsTripReplaceFlight, _foreignKeysTripReplaceFlight, _indicesTripReplaceFlight);
        final TableInfo _existingTripReplaceFlight = TableInfo.read(_db, "trip_replace_flight");
        if (!_infoTripReplaceFlight.equals(_existingTripReplaceFlight)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_replace_flight(com.melrefen.airlines.data.model.trips.ReplaceFlight).\n"
                  + " Expected:\n" + _infoTripReplaceFlight + "\n"
                  + " Found:\n" + _existingTripReplaceFlight);
        }
        // 17 columns. timeStamp and pushTime are nullable INTEGER, and isUnRead is the only NOT
        // NULL column besides id.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(17);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("cid", new TableInfo.Column("cid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("isUnRead", new TableInfo.Column("isUnRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("logoName", new TableInfo.Column("logoName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("openUrl", new TableInfo.Column("openUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("isRing", new TableInfo.Column("isRing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("isVibrate", new TableInfo.Column("isVibrate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("isClearable", new TableInfo.Column("isClearable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("pushTime", new TableInfo.Column("pushTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("serviceCode", new TableInfo.Column("serviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.melrefen.airlines.data.model.message.PushMessage).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // id has key position 1 and is NOT NULL, with no AUTOINCREMENT, matching the DDL.
        final HashMap<String, TableInfo.Column> _columnsNewsTitle = new HashMap<String, TableInfo.Column>(5);
        _columnsNewsTitle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTitle.put("titleName", new TableInfo.Column("titleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTitle.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTitle.put("isUnRead", new TableInfo.Column("isUnRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTitle.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsTitle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsTitle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsTitle = new TableInfo("news_title", _columnsNewsTitle, _foreignKeysNewsTitle, _indicesNewsTitle);
        final TableInfo _existingNewsTitle = TableInfo.read(_db, "news_title");
        if (!_infoNewsTitle.equals(_existingNewsTitle)) {
          return new RoomOpenHelper.ValidationResult(false, "news_title(com.melrefen.airlines.data.model.message.NewsTitle).\n"
                  + " Expected:\n" + _infoNewsTitle + "\n"
                  + " Found:\n" + _existingNewsTitle);
        }
        // Reached only when all ten tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "583901bd7ff9beede43460033c5b766e", "e851a06f0374c49995e0ba2b7ebce16b");
    // The database name comes from the Room configuration, and the callback built above receives
    // the create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration chooses the concrete SQLite helper; this method
    // supplies only the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "airport_search","airport_list","airport_group","airport_history","trip_list","trip_of_passenger","trip_passenger","trip_replace_flight","message","news_title");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Started through the database rather than on _db directly, so Room's own transaction
      // bookkeeping covers the deletes.
      super.beginTransaction();
      // Defers foreign-key checks until commit. Deleting trip_list before its child tables
      // therefore cannot fail partway through, and by commit every child table is empty as well.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `airport_search`");
      _db.execSQL("DELETE FROM `airport_list`");
      _db.execSQL("DELETE FROM `airport_group`");
      _db.execSQL("DELETE FROM `airport_history`");
      // With foreign keys on, this delete already cascades into trip_passenger, trip_of_passenger
      // and trip_replace_flight; the explicit deletes that follow then find little or nothing
      // left.
      _db.execSQL("DELETE FROM `trip_list`");
      _db.execSQL("DELETE FROM `trip_of_passenger`");
      _db.execSQL("DELETE FROM `trip_passenger`");
      _db.execSQL("DELETE FROM `trip_replace_flight`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `news_title`");
      // Without this mark, endTransaction in the finally block would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached. The
      // checkpoint and VACUUM after it run in both cases.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log contents into the main file. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one. Otherwise it rebuilds the file and releases the pages freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AirportDao.class, AirportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripDao.class, TripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripOfPassengerDao.class, TripOfPassengerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripPassengerDao.class, TripPassengerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripReplaceFlightDao.class, TripReplaceFlightDao_Impl.getEmptyList());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsTitleDao.class, NewsTitleDao_Impl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Stays empty because no auto-migration step declares a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new AppDatabase_AutoMigration_1_2_Impl(),
        new AppDatabase_AutoMigration_2_3_Impl(),
        new AppDatabase_AutoMigration_3_4_Impl(),
        new AppDatabase_AutoMigration_4_5_Impl(),
        new AppDatabase_AutoMigration_5_6_Impl(),
        new AppDatabase_AutoMigration_6_7_Impl(),
        new AppDatabase_AutoMigration_7_8_Impl(),
        new AppDatabase_AutoMigration_8_9_Impl(),
        new AppDatabase_AutoMigration_9_10_Impl(),
        new AppDatabase_AutoMigration_10_11_Impl(),
        new AppDatabase_AutoMigration_11_12_Impl(),
        new AppDatabase_AutoMigration_12_13_Impl(),
        new AppDatabase_AutoMigration_13_14_Impl(),
        new AppDatabase_AutoMigration_14_15_Impl(),
        new AppDatabase_AutoMigration_15_16_Impl(),
        new AppDatabase_AutoMigration_16_17_Impl(),
        new AppDatabase_AutoMigration_17_18_Impl(),
        new AppDatabase_AutoMigration_18_19_Impl());
  }

  @Override
  public AirportDao getAirportDao() {
    if (_airportDao != null) {
      return _airportDao;
    } else {
      synchronized(this) {
        if(_airportDao == null) {
          _airportDao = new AirportDao_Impl(this);
        }
        return _airportDao;
      }
    }
  }

  @Override
  public TripDao getTripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }

  @Override
  public TripOfPassengerDao getTripOfPassengerDao() {
    if (_tripOfPassengerDao != null) {
      return _tripOfPassengerDao;
    } else {
      synchronized(this) {
        if(_tripOfPassengerDao == null) {
          _tripOfPassengerDao = new TripOfPassengerDao_Impl(this);
        }
        return _tripOfPassengerDao;
      }
    }
  }

  @Override
  public TripPassengerDao getTripPassengerDao() {
    if (_tripPassengerDao != null) {
      return _tripPassengerDao;
    } else {
      synchronized(this) {
        if(_tripPassengerDao == null) {
          _tripPassengerDao = new TripPassengerDao_Impl(this);
        }
        return _tripPassengerDao;
      }
    }
  }

  @Override
  public TripReplaceFlightDao getTripReplaceFlightDao() {
    if (_tripReplaceFlightDao != null) {
      return _tripReplaceFlightDao;
    } else {
      synchronized(this) {
        if(_tripReplaceFlightDao == null) {
          _tripReplaceFlightDao = new TripReplaceFlightDao_Impl(this);
        }
        return _tripReplaceFlightDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public NewsTitleDao getNewsTitleDao() {
    if (_newsTitleDao != null) {
      return _newsTitleDao;
    } else {
      synchronized(this) {
        if(_newsTitleDao == null) {
          _newsTitleDao = new NewsTitleDao_Impl(this);
        }
        return _newsTitleDao;
      }
    }
  }
}
