/*
 * Implements AirportDao over a RoomDatabase holding four tables: airport_list, airport_search,
 * airport_history and airport_group. The constructor builds the insert and delete adapters and the
 * shared delete statements once, and the methods reuse them. Suspending methods wrap their work in
 * a Callable passed to CoroutinesRoom.execute, while Flow methods bind a RoomSQLiteQuery up front
 * and hand a re-runnable Callable to CoroutinesRoom.createFlow, which queries again whenever a
 * listed table changes. Reads map cursor columns to Airport or AirportSearch, converting site
 * type, group type and Instant values through HnaTypeConverters. countAll is the only method that
 * queries on the caller's thread.
 */
package com.melrefen.airlines.data.repo.airport;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrefen.airlines.data.database.HnaTypeConverters;
import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.data.model.airport.AirportGroup;
import com.melrefen.airlines.data.model.airport.AirportGroupType;
import com.melrefen.airlines.data.model.airport.AirportHistory;
import com.melrefen.airlines.data.model.airport.AirportSearch;
import com.melrefen.airlines.data.model.airport.AirportSiteType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * All state is final and set in the constructor, so one instance serves every caller. The fields
 * are public because the separate Callable classes in this package reach __db and the deletion
 * adapter through a dao reference.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AirportDao_Impl implements AirportDao {
  // Every statement, cursor and transaction in this class runs against this database. Each
  // beginTransaction is paired with endTransaction in a finally block on the same thread, so a
  // failed step rolls back instead of leaving a transaction open.
  public final RoomDatabase __db;

  // Writes AirportSearch rows into airport_search with INSERT OR REPLACE, so a row clashing on a
  // unique key replaces the old one instead of failing. Used by insertSearch.
  public final EntityInsertionAdapter<AirportSearch> __insertionAdapterOfAirportSearch;

  // Writes AirportHistory rows into airport_history. The id goes through nullif, so an id of 0 is
  // stored as NULL and is not used as an explicit key. Used by insertHistory.
  public final EntityInsertionAdapter<AirportHistory> __insertionAdapterOfAirportHistory;

  // Writes all 22 columns of an Airport into airport_list, replacing any row that clashes on a
  // unique key. insertAirports passes it whole lists inside one transaction.
  public final EntityInsertionAdapter<Airport> __insertionAdapterOfAirport;

  // Writes the code, site type and group of each AirportGroup into airport_group, replacing on a
  // key clash. Used by insertAirportGroup.
  public final EntityInsertionAdapter<AirportGroup> __insertionAdapterOfAirportGroup;

  // Deletes airport_list rows matched on both code and site_type; no other field of the Airport is
  // compared. Used by the separate deletion callable that receives a list of airports.
  public final EntityDeletionOrUpdateAdapter<Airport> __deletionAdapterOfAirport;

  // Holds a compiled DELETE FROM airport_search. A SharedSQLiteStatement hands out one reusable
  // compiled statement, so every acquire below is matched by a release in a finally block.
  public final SharedSQLiteStatement __preparedStmtOfDeleteSearch;

  // Holds the delete of airport_history rows that no airport_list row matches on both code and
  // site_type; run by deleteAirports.
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphanHistory;

  // Holds DELETE FROM airport_list; run by deleteSites.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAirport;

  // Holds DELETE FROM airport_group; run by deleteSiteTypes.
  public final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  // Holds DELETE FROM airport_history; run by deleteAllAirports.
  public final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  // Builds every adapter and shared statement around the given database. Nothing is compiled here;
  // each SQL string is handed over through createQuery when a statement is first needed, so a
  // wrong table or column name surfaces at the first call that uses it, not at construction.
  public AirportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAirportSearch = new EntityInsertionAdapter<AirportSearch>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 follow the order of the column list, and bind below must use the
        // same numbers; adding a column means changing both the string and the bind indexes.
        return "INSERT OR REPLACE INTO `airport_search` (`hash`,`domestic`,`domestic_hot`,`international`,`international_hot`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AirportSearch value) {
        // bindString does not accept null, so each nullable string is checked first and bound with
        // bindNull when absent; the same pattern repeats for every nullable column in this class.
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getDomestic() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomestic());
        }
        if (value.getDomesticHot() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDomesticHot());
        }
        if (value.getInternational() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInternational());
        }
        if (value.getInternationalHot() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInternationalHot());
        }
      }
    };
    this.__insertionAdapterOfAirportHistory = new EntityInsertionAdapter<AirportHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entry carrying the default id is
        // inserted without an explicit key value. A non-zero id, for example 7, is written as 7
        // and under OR REPLACE can replace a row it clashes with.
        return "INSERT OR REPLACE INTO `airport_history` (`id`,`code`,`site_type`,`is_location`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AirportHistory value) {
        // id is a primitive long, so it is bound directly with no null branch; a value of 0 is
        // handled by the nullif in the SQL.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        // Site type is stored as the string produced by fromSiteType, and every reader turns it
        // back with toSiteType, so the two conversions must stay inverse or stored rows stop
        // matching the lookups and filters.
        final String _tmp = HnaTypeConverters.fromSiteType(value.getSiteType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Booleans are stored as 1 or 0; every reader in this class treats any non-zero value as
        // true.
        stmt.bindLong(4, value.isLocation() ? 1 : 0);
        // The Instant is stored as the Long from fromInstant; a null result leaves the column
        // NULL, which readers hand back to toInstant as null. observeCachedAirports sorts on this
        // column, newest first.
        final Long _tmp_1 = HnaTypeConverters.fromInstant(value.getTimestamp());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfAirport = new EntityInsertionAdapter<Airport>(__db) {
      @Override
      public String createQuery() {
        // 22 placeholders map in order to 22 columns. bind below uses the same numbering, and
        // every reader builds Airport from the same 22 columns in the same constructor order, so a
        // new column touches this string, bind and each reader.
        return "INSERT OR REPLACE INTO `airport_list` (`airport_shortcut`,`airport_weight`,`city`,`city_nick_name`,`city_en`,`city_weight`,`code`,`country_code`,`display_name`,`head_letter`,`hot`,`inter`,`name`,`name_en`,`pinyin`,`shortcut`,`area_type`,`site_type`,`city_code`,`has_sibling`,`country_name`,`short_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Airport value) {
        if (value.getAirportShortcut() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAirportShortcut());
        }
        if (value.getAirportWeight() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAirportWeight());
        }
        if (value.getCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity());
        }
        if (value.getCityNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCityNickName());
        }
        if (value.getCityEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCityEn());
        }
        if (value.getCityWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCityWeight());
        }
        if (value.getCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCode());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryCode());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayName());
        }
        if (value.getHeadLetter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHeadLetter());
        }
        if (value.getHot() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHot());
        }
        // inter is a primitive boolean, so it has no null branch and is always stored as 1 or 0.
        stmt.bindLong(12, value.getInter() ? 1 : 0);
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNameEn());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPinyin());
        }
        if (value.getShortcut() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShortcut());
        }
        if (value.getAreaType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAreaType());
        }
        // site_type is half of the key used by the deletion adapter, findBySiteType and both
        // joins, so it must be converted here exactly as in those queries.
        final String _tmp = HnaTypeConverters.fromSiteType(value.getSiteType());
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp);
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCityCode());
        }
        // has_sibling is stored like inter, as 1 or 0, with no null branch.
        stmt.bindLong(20, value.getHasSibling() ? 1 : 0);
        if (value.getCountryName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCountryName());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getShortName());
        }
      }
    };
    this.__insertionAdapterOfAirportGroup = new EntityInsertionAdapter<AirportGroup>(__db) {
      @Override
      public String createQuery() {
        // group is quoted with backticks because GROUP is an SQL keyword; observeByGroup quotes it
        // the same way in its WHERE clause.
        return "INSERT OR REPLACE INTO `airport_group` (`code`,`site_type`,`group`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AirportGroup value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        final String _tmp = HnaTypeConverters.fromSiteType(value.getSiteType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Group type is stored as the string from fromGroupType, the same conversion
        // observeByGroup applies to its argument before comparing.
        final String _tmp_1 = HnaTypeConverters.fromGroupType(value.getGroup());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfAirport = new EntityDeletionOrUpdateAdapter<Airport>(__db) {
      @Override
      public String createQuery() {
        // Matching on both code and site_type means one code can exist under several site types,
        // and only the exact pair of the given Airport is removed.
        return "DELETE FROM `airport_list` WHERE `code` = ? AND `site_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Airport value) {
        // Under SQL rules `code = NULL` is never true, so an Airport with a null code, or a site
        // type that converts to null, deletes no row.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        final String _tmp = HnaTypeConverters.fromSiteType(value.getSiteType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // The SQL text is fixed, so one compiled statement can serve every call instead of being
    // rebuilt each time.
    this.__preparedStmtOfDeleteSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM airport_search";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphanHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A history row survives only if some airport_list row has both the same code and the same
        // site_type. For example, with airport_list holding only (PEK, type T) and history rows
        // for (PEK, T) and (SHA, T), only the SHA row is deleted.
        final String _query = "DELETE FROM airport_history WHERE NOT EXISTS (SELECT 1 FROM airport_list WHERE airport_list.code = airport_history.code AND airport_list.site_type = airport_history.site_type)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAirport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Fixed SQL that empties airport_list when run.
        final String _query = "DELETE FROM airport_list";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Fixed SQL that empties airport_group when run.
        final String _query = "DELETE FROM airport_group";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Fixed SQL that empties airport_history when run.
        final String _query = "DELETE FROM airport_history";
        return _query;
      }
    };
  }

  // Suspends until the AirportSearch row is written. Seen from Java, a suspending call takes the
  // continuation as its last argument and returns Object. Passing true makes
  // CoroutinesRoom.execute run the callable on the database's transaction executor.
  @Override
  public Object insertSearch(final AirportSearch airportSearch, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back. Every write in this class uses this same begin, mark, end order.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAirportSearch.insert(airportSearch);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Writes one AirportHistory with the same transaction pattern as insertSearch; an id of 0
  // becomes NULL through the adapter's nullif.
  @Override
  public Object insertHistory(final AirportHistory airportHistory,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAirportHistory.insert(airportHistory);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Inserts the whole list inside one transaction, so either every airport is written or, on
  // failure, none of them is; an empty list commits an empty transaction.
  @Override
  public Object insertAirports(final List<Airport> airports,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter inserts the elements one after another with the same compiled statement,
          // each replacing any row it clashes with.
          __insertionAdapterOfAirport.insert(airports);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Inserts the group rows as insertAirports does: one transaction for the whole list, each row
  // replacing a clashing one.
  @Override
  public Object insertAirportGroup(final List<AirportGroup> airportGroup,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAirportGroup.insert(airportGroup);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Empties airport_search inside a transaction on the transaction executor.
  @Override
  public Object deleteSearches(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released only after it ends,
        // so no other caller can rebind the shared compiled statement while this delete runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearch.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release runs after endTransaction and even when the delete throws, returning the
          // compiled statement for the next call.
          __preparedStmtOfDeleteSearch.release(_stmt);
        }
      }
    }, p0);
  }

  // Runs the orphan-history statement: only airport_history rows with no airport_list row of the
  // same code and site_type are removed, and airport_list itself is left as it is.
  @Override
  public Object deleteAirports(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphanHistory.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOrphanHistory.release(_stmt);
        }
      }
    }, p0);
  }

  // Runs DELETE FROM airport_list, emptying the airport table. airport_history and airport_group
  // keep their rows; the history rows left without an airport can then be cleared by
  // deleteAirports.
  @Override
  public Object deleteSites(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAirport.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAirport.release(_stmt);
        }
      }
    }, p0);
  }

  // Runs DELETE FROM airport_group, removing every group assignment; observeByGroup then emits
  // empty lists because its inner join finds no group rows.
  @Override
  public Object deleteSiteTypes(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteGroup.release(_stmt);
        }
      }
    }, p0);
  }

  // Runs DELETE FROM airport_history, clearing all history while airport_list keeps its rows;
  // observeCachedAirports then emits an empty list because it joins on history.
  @Override
  public Object deleteAllAirports(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteHistory.release(_stmt);
        }
      }
    }, p0);
  }

  // Returns a Flow of airports that have history entries, newest timestamp first, at most limit
  // rows, skipping the site types listed in except. The SQL is assembled here on each call because
  // the number of placeholders depends on except.size(), and the arguments are bound once before
  // the Flow is created.
  @Override
  public Flow<List<Airport>> observeCachedAirports(final int limit,
      final List<AirportSiteType> except) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner join yields one row per matching history entry, so an airport with several history
    // rows for the same code and site type appears once for each of them.
    _stringBuilder.append("SELECT * FROM airport_list INNER JOIN airport_history ON airport_history.code = airport_list.code AND airport_history.site_type = airport_list.site_type WHERE airport_history.site_type NOT in (");
    final int _inputSize = except.size();
    // appendPlaceholders writes one ? per element, separated by commas; with except empty the list
    // is `()`, which SQLite accepts, and NOT IN over an empty list keeps every row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY airport_history.timestamp DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One placeholder per excluded site type plus one for LIMIT: for except = [A, B] the SQL ends
    // `NOT in (?,?) ORDER BY airport_history.timestamp DESC LIMIT ?` and argCount is 3.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (AirportSiteType _item : except) {
      final String _tmp = HnaTypeConverters.fromSiteType(_item);
      // A site type that converts to null puts NULL in the NOT IN list, and under SQL rules NOT IN
      // with a NULL member is never true for a row that matches none of the others, so the flow
      // would then emit no airports.
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // The limit always takes the last index, 1 + except.size(), which is 3 in the example above.
    // SQLite treats a negative LIMIT as no upper bound.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    // createFlow runs the callable when the Flow is collected and again each time airport_list or
    // airport_history is reported changed; true selects the transaction executor for these runs.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"airport_list","airport_history"}, new Callable<List<Airport>>() {
      @Override
      public List<Airport> call() throws Exception {
        // Reading inside a transaction gives the query one consistent view of both joined tables;
        // the transaction is marked successful only after every row has been mapped.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfAirportShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_shortcut");
            final int _cursorIndexOfAirportWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_weight");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfCityNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_nick_name");
            final int _cursorIndexOfCityEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en");
            final int _cursorIndexOfCityWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "city_weight");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfHeadLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "head_letter");
            final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
            final int _cursorIndexOfInter = CursorUtil.getColumnIndexOrThrow(_cursor, "inter");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
            final int _cursorIndexOfAreaType = CursorUtil.getColumnIndexOrThrow(_cursor, "area_type");
            final int _cursorIndexOfSiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
            final int _cursorIndexOfHasSibling = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sibling");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
            final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfSiteType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
            // Presized to the cursor's row count; when nothing matches the list is empty, never
            // null.
            final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Airport _item;
              final String _tmpAirportShortcut;
              if (_cursor.isNull(_cursorIndexOfAirportShortcut)) {
                _tmpAirportShortcut = null;
              } else {
                _tmpAirportShortcut = _cursor.getString(_cursorIndexOfAirportShortcut);
              }
              final String _tmpAirportWeight;
              if (_cursor.isNull(_cursorIndexOfAirportWeight)) {
                _tmpAirportWeight = null;
              } else {
                _tmpAirportWeight = _cursor.getString(_cursorIndexOfAirportWeight);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpCityNickName;
              if (_cursor.isNull(_cursorIndexOfCityNickName)) {
                _tmpCityNickName = null;
              } else {
                _tmpCityNickName = _cursor.getString(_cursorIndexOfCityNickName);
              }
              final String _tmpCityEn;
              if (_cursor.isNull(_cursorIndexOfCityEn)) {
                _tmpCityEn = null;
              } else {
                _tmpCityEn = _cursor.getString(_cursorIndexOfCityEn);
              }
              final String _tmpCityWeight;
              if (_cursor.isNull(_cursorIndexOfCityWeight)) {
                _tmpCityWeight = null;
              } else {
                _tmpCityWeight = _cursor.getString(_cursorIndexOfCityWeight);
              }
              final String _tmpCode;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
              }
              final String _tmpCountryCode;
              if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              }
              final String _tmpDisplayName;
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              final String _tmpHeadLetter;
              if (_cursor.isNull(_cursorIndexOfHeadLetter)) {
                _tmpHeadLetter = null;
              } else {
                _tmpHeadLetter = _cursor.getString(_cursorIndexOfHeadLetter);
              }
              final String _tmpHot;
              if (_cursor.isNull(_cursorIndexOfHot)) {
                _tmpHot = null;
              } else {
                _tmpHot = _cursor.getString(_cursorIndexOfHot);
              }
              final boolean _tmpInter;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfInter);
              // Any non-zero integer reads as true, matching the 1 or 0 written by the insertion
              // adapter.
              _tmpInter = _tmp != 0;
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpNameEn;
              if (_cursor.isNull(_cursorIndexOfNameEn)) {
                _tmpNameEn = null;
              } else {
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
              }
              final String _tmpPinyin;
              if (_cursor.isNull(_cursorIndexOfPinyin)) {
                _tmpPinyin = null;
              } else {
                _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
              }
              final String _tmpShortcut;
              if (_cursor.isNull(_cursorIndexOfShortcut)) {
                _tmpShortcut = null;
              } else {
                _tmpShortcut = _cursor.getString(_cursorIndexOfShortcut);
              }
              final String _tmpAreaType;
              if (_cursor.isNull(_cursorIndexOfAreaType)) {
                _tmpAreaType = null;
              } else {
                _tmpAreaType = _cursor.getString(_cursorIndexOfAreaType);
              }
              final AirportSiteType _tmpSiteType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSiteType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSiteType);
              }
              // toSiteType reverses the fromSiteType used both on insert and on the except filter
              // above.
              _tmpSiteType = HnaTypeConverters.toSiteType(_tmp_1);
              final String _tmpCityCode;
              if (_cursor.isNull(_cursorIndexOfCityCode)) {
                _tmpCityCode = null;
              } else {
                _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
              }
              final boolean _tmpHasSibling;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasSibling);
              _tmpHasSibling = _tmp_2 != 0;
              final String _tmpCountryName;
              if (_cursor.isNull(_cursorIndexOfCountryName)) {
                _tmpCountryName = null;
              } else {
                _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
              }
              final String _tmpShortName;
              if (_cursor.isNull(_cursorIndexOfShortName)) {
                _tmpShortName = null;
              } else {
                _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
              }
              // The joined history columns are read but not used for the result
              final String _tmpCode_1;
              if (_cursor.isNull(_cursorIndexOfCode_1)) {
                _tmpCode_1 = null;
              } else {
                _tmpCode_1 = _cursor.getString(_cursorIndexOfCode_1);
              }
              final AirportSiteType _tmpSiteType_1;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSiteType_1)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSiteType_1);
              }
              _tmpSiteType_1 = HnaTypeConverters.toSiteType(_tmp_3);
              // Arguments must follow the Airport constructor order exactly; most are Strings, so
              // swapping two of them would still compile and silently exchange the values.
              _item = new Airport(_tmpAirportShortcut,_tmpAirportWeight,_tmpCity,_tmpCityNickName,_tmpCityEn,_tmpCityWeight,_tmpCode,_tmpCountryCode,_tmpDisplayName,_tmpHeadLetter,_tmpHot,_tmpInter,_tmpName,_tmpNameEn,_tmpPinyin,_tmpShortcut,_tmpAreaType,_tmpSiteType,_tmpCityCode,_tmpHasSibling,_tmpCountryName,_tmpShortName);
              _result.add(_item);
            }
            // Reached only after all rows are mapped; an exception while mapping skips it, so
            // endTransaction ends the transaction without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is released when this callable is finalized rather than after each run, because
      // createFlow runs the same bound statement again on every table change.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of airports assigned to groupType in airport_group, skipping the site types in
  // except. The join matches on both code and site_type, and no ORDER BY is given, so rows come
  // back in whatever order SQLite produces.
  @Override
  public Flow<List<Airport>> observeByGroup(final AirportGroupType groupType,
      final List<AirportSiteType> except) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The group comparison comes before the NOT IN list, which fixes the bind order: group at
    // index 1, excluded site types after it.
    _stringBuilder.append("SELECT * FROM airport_list INNER JOIN airport_group ON airport_group.code = airport_list.code AND airport_group.site_type = airport_list.site_type WHERE airport_group.`group` =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND airport_group.site_type NOT in (");
    final int _inputSize = except.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For except = [A, B, C] the SQL reads `group` =? AND ... NOT in (?,?,?) and argCount is 4; an
    // empty except still needs the single group argument.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp = HnaTypeConverters.fromGroupType(groupType);
    // A groupType that converts to null binds NULL, and `group = NULL` is never true, so the flow
    // then emits empty lists.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Excluded site types start at index 2, right after the group value.
    _argIndex = 2;
    for (AirportSiteType _item : except) {
      final String _tmp_1 = HnaTypeConverters.fromSiteType(_item);
      if (_tmp_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_1);
      }
      _argIndex++;
    }
    // The flow re-runs on changes to airport_list or airport_group; airport_history is not listed,
    // so history writes trigger no new emission here.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"airport_list","airport_group"}, new Callable<List<Airport>>() {
      @Override
      public List<Airport> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfAirportShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_shortcut");
            final int _cursorIndexOfAirportWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_weight");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfCityNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_nick_name");
            final int _cursorIndexOfCityEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en");
            final int _cursorIndexOfCityWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "city_weight");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfHeadLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "head_letter");
            final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
            final int _cursorIndexOfInter = CursorUtil.getColumnIndexOrThrow(_cursor, "inter");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
            final int _cursorIndexOfAreaType = CursorUtil.getColumnIndexOrThrow(_cursor, "area_type");
            final int _cursorIndexOfSiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
            final int _cursorIndexOfHasSibling = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sibling");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
            final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfSiteType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
            final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Airport _item;
              final String _tmpAirportShortcut;
              if (_cursor.isNull(_cursorIndexOfAirportShortcut)) {
                _tmpAirportShortcut = null;
              } else {
                _tmpAirportShortcut = _cursor.getString(_cursorIndexOfAirportShortcut);
              }
              final String _tmpAirportWeight;
              if (_cursor.isNull(_cursorIndexOfAirportWeight)) {
                _tmpAirportWeight = null;
              } else {
                _tmpAirportWeight = _cursor.getString(_cursorIndexOfAirportWeight);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpCityNickName;
              if (_cursor.isNull(_cursorIndexOfCityNickName)) {
                _tmpCityNickName = null;
              } else {
                _tmpCityNickName = _cursor.getString(_cursorIndexOfCityNickName);
              }
              final String _tmpCityEn;
              if (_cursor.isNull(_cursorIndexOfCityEn)) {
                _tmpCityEn = null;
              } else {
                _tmpCityEn = _cursor.getString(_cursorIndexOfCityEn);
              }
              final String _tmpCityWeight;
              if (_cursor.isNull(_cursorIndexOfCityWeight)) {
                _tmpCityWeight = null;
              } else {
                _tmpCityWeight = _cursor.getString(_cursorIndexOfCityWeight);
              }
              final String _tmpCode;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
              }
              final String _tmpCountryCode;
              if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              }
              final String _tmpDisplayName;
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              final String _tmpHeadLetter;
              if (_cursor.isNull(_cursorIndexOfHeadLetter)) {
                _tmpHeadLetter = null;
              } else {
                _tmpHeadLetter = _cursor.getString(_cursorIndexOfHeadLetter);
              }
              final String _tmpHot;
              if (_cursor.isNull(_cursorIndexOfHot)) {
                _tmpHot = null;
              } else {
                _tmpHot = _cursor.getString(_cursorIndexOfHot);
              }
              final boolean _tmpInter;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfInter);
              _tmpInter = _tmp_2 != 0;
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpNameEn;
              if (_cursor.isNull(_cursorIndexOfNameEn)) {
                _tmpNameEn = null;
              } else {
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
              }
              final String _tmpPinyin;
              if (_cursor.isNull(_cursorIndexOfPinyin)) {
                _tmpPinyin = null;
              } else {
                _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
              }
              final String _tmpShortcut;
              if (_cursor.isNull(_cursorIndexOfShortcut)) {
                _tmpShortcut = null;
              } else {
                _tmpShortcut = _cursor.getString(_cursorIndexOfShortcut);
              }
              final String _tmpAreaType;
              if (_cursor.isNull(_cursorIndexOfAreaType)) {
                _tmpAreaType = null;
              } else {
                _tmpAreaType = _cursor.getString(_cursorIndexOfAreaType);
              }
              final AirportSiteType _tmpSiteType;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSiteType)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSiteType);
              }
              _tmpSiteType = HnaTypeConverters.toSiteType(_tmp_3);
              final String _tmpCityCode;
              if (_cursor.isNull(_cursorIndexOfCityCode)) {
                _tmpCityCode = null;
              } else {
                _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
              }
              final boolean _tmpHasSibling;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHasSibling);
              _tmpHasSibling = _tmp_4 != 0;
              final String _tmpCountryName;
              if (_cursor.isNull(_cursorIndexOfCountryName)) {
                _tmpCountryName = null;
              } else {
                _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
              }
              final String _tmpShortName;
              if (_cursor.isNull(_cursorIndexOfShortName)) {
                _tmpShortName = null;
              } else {
                _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
              }
              // The joined group columns are read but not used for the result
              final String _tmpCode_1;
              if (_cursor.isNull(_cursorIndexOfCode_1)) {
                _tmpCode_1 = null;
              } else {
                _tmpCode_1 = _cursor.getString(_cursorIndexOfCode_1);
              }
              final AirportSiteType _tmpSiteType_1;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfSiteType_1)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfSiteType_1);
              }
              _tmpSiteType_1 = HnaTypeConverters.toSiteType(_tmp_5);
              _item = new Airport(_tmpAirportShortcut,_tmpAirportWeight,_tmpCity,_tmpCityNickName,_tmpCityEn,_tmpCityWeight,_tmpCode,_tmpCountryCode,_tmpDisplayName,_tmpHeadLetter,_tmpHot,_tmpInter,_tmpName,_tmpNameEn,_tmpPinyin,_tmpShortcut,_tmpAreaType,_tmpSiteType,_tmpCityCode,_tmpHasSibling,_tmpCountryName,_tmpShortName);
              _result.add(_item);
            }
            // Marked successful only after all rows are mapped, as in observeCachedAirports.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Released only on finalization, since the flow reuses this bound statement for every
      // re-query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the rows of airport_group on the calling thread and returns the count directly rather
  // than suspending.
  @Override
  public int countAll() {
    final String _sql = "SELECT count(*) FROM airport_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this blocking query is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row even for an empty table, giving 0; the 0 fallback covers a cursor
      // with no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the single read because nothing reuses it.
      _statement.release();
    }
  }

  // Returns a Flow of every airport_list row, unfiltered and unordered. It reads airport_list
  // alone, not airport_history, and re-queries whenever airport_list changes.
  @Override
  public Flow<List<Airport>> observeHistory() {
    final String _sql = "SELECT * FROM airport_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means these runs do not use the transaction executor, and unlike the two join flows
    // the callable opens no transaction of its own.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"airport_list"}, new Callable<List<Airport>>() {
      @Override
      public List<Airport> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAirportShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_shortcut");
          final int _cursorIndexOfAirportWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_weight");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_nick_name");
          final int _cursorIndexOfCityEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en");
          final int _cursorIndexOfCityWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "city_weight");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfHeadLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "head_letter");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfInter = CursorUtil.getColumnIndexOrThrow(_cursor, "inter");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfAreaType = CursorUtil.getColumnIndexOrThrow(_cursor, "area_type");
          final int _cursorIndexOfSiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
          final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
          final int _cursorIndexOfHasSibling = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sibling");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          // An empty table gives an empty list, never null.
          final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Airport _item;
            final String _tmpAirportShortcut;
            if (_cursor.isNull(_cursorIndexOfAirportShortcut)) {
              _tmpAirportShortcut = null;
            } else {
              _tmpAirportShortcut = _cursor.getString(_cursorIndexOfAirportShortcut);
            }
            final String _tmpAirportWeight;
            if (_cursor.isNull(_cursorIndexOfAirportWeight)) {
              _tmpAirportWeight = null;
            } else {
              _tmpAirportWeight = _cursor.getString(_cursorIndexOfAirportWeight);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCityNickName;
            if (_cursor.isNull(_cursorIndexOfCityNickName)) {
              _tmpCityNickName = null;
            } else {
              _tmpCityNickName = _cursor.getString(_cursorIndexOfCityNickName);
            }
            final String _tmpCityEn;
            if (_cursor.isNull(_cursorIndexOfCityEn)) {
              _tmpCityEn = null;
            } else {
              _tmpCityEn = _cursor.getString(_cursorIndexOfCityEn);
            }
            final String _tmpCityWeight;
            if (_cursor.isNull(_cursorIndexOfCityWeight)) {
              _tmpCityWeight = null;
            } else {
              _tmpCityWeight = _cursor.getString(_cursorIndexOfCityWeight);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpHeadLetter;
            if (_cursor.isNull(_cursorIndexOfHeadLetter)) {
              _tmpHeadLetter = null;
            } else {
              _tmpHeadLetter = _cursor.getString(_cursorIndexOfHeadLetter);
            }
            final String _tmpHot;
            if (_cursor.isNull(_cursorIndexOfHot)) {
              _tmpHot = null;
            } else {
              _tmpHot = _cursor.getString(_cursorIndexOfHot);
            }
            final boolean _tmpInter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInter);
            _tmpInter = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpPinyin;
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _tmpPinyin = null;
            } else {
              _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            final String _tmpShortcut;
            if (_cursor.isNull(_cursorIndexOfShortcut)) {
              _tmpShortcut = null;
            } else {
              _tmpShortcut = _cursor.getString(_cursorIndexOfShortcut);
            }
            final String _tmpAreaType;
            if (_cursor.isNull(_cursorIndexOfAreaType)) {
              _tmpAreaType = null;
            } else {
              _tmpAreaType = _cursor.getString(_cursorIndexOfAreaType);
            }
            final AirportSiteType _tmpSiteType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSiteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSiteType);
            }
            _tmpSiteType = HnaTypeConverters.toSiteType(_tmp_1);
            final String _tmpCityCode;
            if (_cursor.isNull(_cursorIndexOfCityCode)) {
              _tmpCityCode = null;
            } else {
              _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
            }
            final boolean _tmpHasSibling;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasSibling);
            _tmpHasSibling = _tmp_2 != 0;
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            _item = new Airport(_tmpAirportShortcut,_tmpAirportWeight,_tmpCity,_tmpCityNickName,_tmpCityEn,_tmpCityWeight,_tmpCode,_tmpCountryCode,_tmpDisplayName,_tmpHeadLetter,_tmpHot,_tmpInter,_tmpName,_tmpNameEn,_tmpPinyin,_tmpShortcut,_tmpAreaType,_tmpSiteType,_tmpCityCode,_tmpHasSibling,_tmpCountryName,_tmpShortName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on finalization, because each table change re-runs the same statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends to fetch the first airport_list row whose code equals code, resolving to null when
  // there is none. Site type is not compared, so when one code exists under several site types
  // whichever row SQLite returns first is used.
  @Override
  public Object findAirportByCode(final String code, final Continuation<? super Airport> p1) {
    final String _sql = "SELECT * FROM airport_list where code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, and `code = NULL` matches no row, so the call resolves to null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // false keeps the read off the transaction executor; the cancellation signal goes to
    // CoroutinesRoom.execute together with the caller's continuation.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Airport>() {
      @Override
      public Airport call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAirportShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_shortcut");
          final int _cursorIndexOfAirportWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_weight");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_nick_name");
          final int _cursorIndexOfCityEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en");
          final int _cursorIndexOfCityWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "city_weight");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfHeadLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "head_letter");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfInter = CursorUtil.getColumnIndexOrThrow(_cursor, "inter");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfAreaType = CursorUtil.getColumnIndexOrThrow(_cursor, "area_type");
          final int _cursorIndexOfSiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
          final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
          final int _cursorIndexOfHasSibling = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sibling");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final Airport _result;
          // moveToFirst returns false when no row matches, giving null; only the first row is
          // mapped even if several match.
          if (_cursor.moveToFirst()) {
            final String _tmpAirportShortcut;
            if (_cursor.isNull(_cursorIndexOfAirportShortcut)) {
              _tmpAirportShortcut = null;
            } else {
              _tmpAirportShortcut = _cursor.getString(_cursorIndexOfAirportShortcut);
            }
            final String _tmpAirportWeight;
            if (_cursor.isNull(_cursorIndexOfAirportWeight)) {
              _tmpAirportWeight = null;
            } else {
              _tmpAirportWeight = _cursor.getString(_cursorIndexOfAirportWeight);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCityNickName;
            if (_cursor.isNull(_cursorIndexOfCityNickName)) {
              _tmpCityNickName = null;
            } else {
              _tmpCityNickName = _cursor.getString(_cursorIndexOfCityNickName);
            }
            final String _tmpCityEn;
            if (_cursor.isNull(_cursorIndexOfCityEn)) {
              _tmpCityEn = null;
            } else {
              _tmpCityEn = _cursor.getString(_cursorIndexOfCityEn);
            }
            final String _tmpCityWeight;
            if (_cursor.isNull(_cursorIndexOfCityWeight)) {
              _tmpCityWeight = null;
            } else {
              _tmpCityWeight = _cursor.getString(_cursorIndexOfCityWeight);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpHeadLetter;
            if (_cursor.isNull(_cursorIndexOfHeadLetter)) {
              _tmpHeadLetter = null;
            } else {
              _tmpHeadLetter = _cursor.getString(_cursorIndexOfHeadLetter);
            }
            final String _tmpHot;
            if (_cursor.isNull(_cursorIndexOfHot)) {
              _tmpHot = null;
            } else {
              _tmpHot = _cursor.getString(_cursorIndexOfHot);
            }
            final boolean _tmpInter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInter);
            _tmpInter = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpPinyin;
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _tmpPinyin = null;
            } else {
              _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            final String _tmpShortcut;
            if (_cursor.isNull(_cursorIndexOfShortcut)) {
              _tmpShortcut = null;
            } else {
              _tmpShortcut = _cursor.getString(_cursorIndexOfShortcut);
            }
            final String _tmpAreaType;
            if (_cursor.isNull(_cursorIndexOfAreaType)) {
              _tmpAreaType = null;
            } else {
              _tmpAreaType = _cursor.getString(_cursorIndexOfAreaType);
            }
            final AirportSiteType _tmpSiteType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSiteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSiteType);
            }
            _tmpSiteType = HnaTypeConverters.toSiteType(_tmp_1);
            final String _tmpCityCode;
            if (_cursor.isNull(_cursorIndexOfCityCode)) {
              _tmpCityCode = null;
            } else {
              _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
            }
            final boolean _tmpHasSibling;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasSibling);
            _tmpHasSibling = _tmp_2 != 0;
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            _result = new Airport(_tmpAirportShortcut,_tmpAirportWeight,_tmpCity,_tmpCityNickName,_tmpCityEn,_tmpCityWeight,_tmpCode,_tmpCountryCode,_tmpDisplayName,_tmpHeadLetter,_tmpHot,_tmpInter,_tmpName,_tmpNameEn,_tmpPinyin,_tmpShortcut,_tmpAreaType,_tmpSiteType,_tmpCityCode,_tmpHasSibling,_tmpCountryName,_tmpShortName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally on both success and failure, since this one-shot suspending read
          // never runs the statement again.
          _statement.release();
        }
      }
    }, p1);
  }

  // Fetches the airport_list row matching both code and site type, the pair the deletion adapter
  // also matches on; resolves to null when none exists.
  @Override
  public Object findBySiteType(final String code, final AirportSiteType siteType,
      final Continuation<? super Airport> p2) {
    final String _sql = "SELECT * FROM airport_list where code = ? AND site_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    // siteType goes through fromSiteType like every stored site type, so the comparison is string
    // against string; a null conversion binds NULL and no row matches.
    final String _tmp = HnaTypeConverters.fromSiteType(siteType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Airport>() {
      @Override
      public Airport call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAirportShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_shortcut");
          final int _cursorIndexOfAirportWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_weight");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_nick_name");
          final int _cursorIndexOfCityEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en");
          final int _cursorIndexOfCityWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "city_weight");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfHeadLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "head_letter");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfInter = CursorUtil.getColumnIndexOrThrow(_cursor, "inter");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfAreaType = CursorUtil.getColumnIndexOrThrow(_cursor, "area_type");
          final int _cursorIndexOfSiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
          final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
          final int _cursorIndexOfHasSibling = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sibling");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final Airport _result;
          // No row gives null; only the first row is mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpAirportShortcut;
            if (_cursor.isNull(_cursorIndexOfAirportShortcut)) {
              _tmpAirportShortcut = null;
            } else {
              _tmpAirportShortcut = _cursor.getString(_cursorIndexOfAirportShortcut);
            }
            final String _tmpAirportWeight;
            if (_cursor.isNull(_cursorIndexOfAirportWeight)) {
              _tmpAirportWeight = null;
            } else {
              _tmpAirportWeight = _cursor.getString(_cursorIndexOfAirportWeight);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCityNickName;
            if (_cursor.isNull(_cursorIndexOfCityNickName)) {
              _tmpCityNickName = null;
            } else {
              _tmpCityNickName = _cursor.getString(_cursorIndexOfCityNickName);
            }
            final String _tmpCityEn;
            if (_cursor.isNull(_cursorIndexOfCityEn)) {
              _tmpCityEn = null;
            } else {
              _tmpCityEn = _cursor.getString(_cursorIndexOfCityEn);
            }
            final String _tmpCityWeight;
            if (_cursor.isNull(_cursorIndexOfCityWeight)) {
              _tmpCityWeight = null;
            } else {
              _tmpCityWeight = _cursor.getString(_cursorIndexOfCityWeight);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpHeadLetter;
            if (_cursor.isNull(_cursorIndexOfHeadLetter)) {
              _tmpHeadLetter = null;
            } else {
              _tmpHeadLetter = _cursor.getString(_cursorIndexOfHeadLetter);
            }
            final String _tmpHot;
            if (_cursor.isNull(_cursorIndexOfHot)) {
              _tmpHot = null;
            } else {
              _tmpHot = _cursor.getString(_cursorIndexOfHot);
            }
            final boolean _tmpInter;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfInter);
            _tmpInter = _tmp_1 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpPinyin;
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _tmpPinyin = null;
            } else {
              _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            final String _tmpShortcut;
            if (_cursor.isNull(_cursorIndexOfShortcut)) {
              _tmpShortcut = null;
            } else {
              _tmpShortcut = _cursor.getString(_cursorIndexOfShortcut);
            }
            final String _tmpAreaType;
            if (_cursor.isNull(_cursorIndexOfAreaType)) {
              _tmpAreaType = null;
            } else {
              _tmpAreaType = _cursor.getString(_cursorIndexOfAreaType);
            }
            final AirportSiteType _tmpSiteType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSiteType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSiteType);
            }
            _tmpSiteType = HnaTypeConverters.toSiteType(_tmp_2);
            final String _tmpCityCode;
            if (_cursor.isNull(_cursorIndexOfCityCode)) {
              _tmpCityCode = null;
            } else {
              _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
            }
            final boolean _tmpHasSibling;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasSibling);
            _tmpHasSibling = _tmp_3 != 0;
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            _result = new Airport(_tmpAirportShortcut,_tmpAirportWeight,_tmpCity,_tmpCityNickName,_tmpCityEn,_tmpCityWeight,_tmpCode,_tmpCountryCode,_tmpDisplayName,_tmpHeadLetter,_tmpHot,_tmpInter,_tmpName,_tmpNameEn,_tmpPinyin,_tmpShortcut,_tmpAreaType,_tmpSiteType,_tmpCityCode,_tmpHasSibling,_tmpCountryName,_tmpShortName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, as in findAirportByCode.
          _statement.release();
        }
      }
    }, p2);
  }

  // Suspends to read airport_search, the table insertSearch writes, returning its first row as an
  // AirportSearch or null when the table is empty; airport_list is not touched.
  @Override
  public Object getAllAirports(final Continuation<? super AirportSearch> p0) {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first when the table holds
    // several.
    final String _sql = "SELECT * FROM airport_search LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<AirportSearch>() {
      @Override
      public AirportSearch call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfDomestic = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic");
          final int _cursorIndexOfDomesticHot = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic_hot");
          final int _cursorIndexOfInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "international");
          final int _cursorIndexOfInternationalHot = CursorUtil.getColumnIndexOrThrow(_cursor, "international_hot");
          final AirportSearch _result;
          if (_cursor.moveToFirst()) {
            final String _tmpHash;
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _tmpHash = null;
            } else {
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
            }
            final String _tmpDomestic;
            if (_cursor.isNull(_cursorIndexOfDomestic)) {
              _tmpDomestic = null;
            } else {
              _tmpDomestic = _cursor.getString(_cursorIndexOfDomestic);
            }
            final String _tmpDomesticHot;
            if (_cursor.isNull(_cursorIndexOfDomesticHot)) {
              _tmpDomesticHot = null;
            } else {
              _tmpDomesticHot = _cursor.getString(_cursorIndexOfDomesticHot);
            }
            final String _tmpInternational;
            if (_cursor.isNull(_cursorIndexOfInternational)) {
              _tmpInternational = null;
            } else {
              _tmpInternational = _cursor.getString(_cursorIndexOfInternational);
            }
            final String _tmpInternationalHot;
            if (_cursor.isNull(_cursorIndexOfInternationalHot)) {
              _tmpInternationalHot = null;
            } else {
              _tmpInternationalHot = _cursor.getString(_cursorIndexOfInternationalHot);
            }
            _result = new AirportSearch(_tmpHash,_tmpDomestic,_tmpDomesticHot,_tmpInternational,_tmpInternationalHot);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, since this read never re-runs.
          _statement.release();
        }
      }
    }, p0);
  }

  // Suspends to read every airport_list row into a list, unfiltered and unordered, once rather
  // than as a Flow.
  @Override
  public Object getAirports(final Continuation<? super List<Airport>> p0) {
    final String _sql = "SELECT * FROM airport_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Airport>>() {
      @Override
      public List<Airport> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAirportShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_shortcut");
          final int _cursorIndexOfAirportWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "airport_weight");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_nick_name");
          final int _cursorIndexOfCityEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en");
          final int _cursorIndexOfCityWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "city_weight");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfHeadLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "head_letter");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfInter = CursorUtil.getColumnIndexOrThrow(_cursor, "inter");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
          final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut");
          final int _cursorIndexOfAreaType = CursorUtil.getColumnIndexOrThrow(_cursor, "area_type");
          final int _cursorIndexOfSiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
          final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
          final int _cursorIndexOfHasSibling = CursorUtil.getColumnIndexOrThrow(_cursor, "has_sibling");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          // An empty table gives an empty list, never null.
          final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Airport _item;
            final String _tmpAirportShortcut;
            if (_cursor.isNull(_cursorIndexOfAirportShortcut)) {
              _tmpAirportShortcut = null;
            } else {
              _tmpAirportShortcut = _cursor.getString(_cursorIndexOfAirportShortcut);
            }
            final String _tmpAirportWeight;
            if (_cursor.isNull(_cursorIndexOfAirportWeight)) {
              _tmpAirportWeight = null;
            } else {
              _tmpAirportWeight = _cursor.getString(_cursorIndexOfAirportWeight);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCityNickName;
            if (_cursor.isNull(_cursorIndexOfCityNickName)) {
              _tmpCityNickName = null;
            } else {
              _tmpCityNickName = _cursor.getString(_cursorIndexOfCityNickName);
            }
            final String _tmpCityEn;
            if (_cursor.isNull(_cursorIndexOfCityEn)) {
              _tmpCityEn = null;
            } else {
              _tmpCityEn = _cursor.getString(_cursorIndexOfCityEn);
            }
            final String _tmpCityWeight;
            if (_cursor.isNull(_cursorIndexOfCityWeight)) {
              _tmpCityWeight = null;
            } else {
              _tmpCityWeight = _cursor.getString(_cursorIndexOfCityWeight);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpHeadLetter;
            if (_cursor.isNull(_cursorIndexOfHeadLetter)) {
              _tmpHeadLetter = null;
            } else {
              _tmpHeadLetter = _cursor.getString(_cursorIndexOfHeadLetter);
            }
            final String _tmpHot;
            if (_cursor.isNull(_cursorIndexOfHot)) {
              _tmpHot = null;
            } else {
              _tmpHot = _cursor.getString(_cursorIndexOfHot);
            }
            final boolean _tmpInter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInter);
            _tmpInter = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpPinyin;
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _tmpPinyin = null;
            } else {
              _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            final String _tmpShortcut;
            if (_cursor.isNull(_cursorIndexOfShortcut)) {
              _tmpShortcut = null;
            } else {
              _tmpShortcut = _cursor.getString(_cursorIndexOfShortcut);
            }
            final String _tmpAreaType;
            if (_cursor.isNull(_cursorIndexOfAreaType)) {
              _tmpAreaType = null;
            } else {
              _tmpAreaType = _cursor.getString(_cursorIndexOfAreaType);
            }
            final AirportSiteType _tmpSiteType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSiteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSiteType);
            }
            _tmpSiteType = HnaTypeConverters.toSiteType(_tmp_1);
            final String _tmpCityCode;
            if (_cursor.isNull(_cursorIndexOfCityCode)) {
              _tmpCityCode = null;
            } else {
              _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
            }
            final boolean _tmpHasSibling;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasSibling);
            _tmpHasSibling = _tmp_2 != 0;
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            _item = new Airport(_tmpAirportShortcut,_tmpAirportWeight,_tmpCity,_tmpCityNickName,_tmpCityEn,_tmpCityWeight,_tmpCode,_tmpCountryCode,_tmpDisplayName,_tmpHeadLetter,_tmpHot,_tmpInter,_tmpName,_tmpNameEn,_tmpPinyin,_tmpShortcut,_tmpAreaType,_tmpSiteType,_tmpCityCode,_tmpHasSibling,_tmpCountryName,_tmpShortName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, like the other one-shot reads.
          _statement.release();
        }
      }
    }, p0);
  }

  // Resolves to whether airport_list has at least one row; EXISTS lets SQLite stop at the first
  // row instead of counting them all.
  @Override
  public Object hasAirports(final Continuation<? super Boolean> p0) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM airport_list)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // EXISTS yields 0 or 1, so an empty table gives 0 and thus false, and a non-empty one
            // gives 1 and true; null results only if the cursor returns no row or a NULL value.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Runs AirportDao.DefaultImpls.saveAll, the interface's default body, with this DAO inside
  // RoomDatabaseKt.withTransaction, so calls that body makes through this instance share one
  // suspending transaction and commit or roll back together. Nothing here reads the Triple; it is
  // passed on unchanged.
  @Override
  public Object saveAll(final Triple triple, final Continuation p1) {
    // The inner Continuation is the one withTransaction supplies for the transaction's scope; the
    // caller's p1 is handed to withTransaction as the outer continuation.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation, Object>() {
      @Override
      public Object invoke(Continuation p1) {
        return AirportDao.DefaultImpls.saveAll(AirportDao_Impl.this, triple, p1);
      }
    }, p1);
  }

  // Returns an empty list: no converter instances need to be supplied to this DAO, because
  // HnaTypeConverters is only called through static methods here.
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }
}
