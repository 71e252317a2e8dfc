/*
 * Stores and reads airport data in two Room tables: airport_search, read back as a single record,
 * and airport_list, read back as a full list. Writes bind each entity field to a numbered
 * placeholder in an INSERT OR REPLACE statement, deletes reuse shared prepared statements, and
 * reads match cursor columns by name and pass them to the entity constructors. Each write begins a
 * transaction and ends it in a finally block, so an exception rolls the change back instead of
 * committing part of it. The two set methods run the interface's default logic inside one outer
 * transaction.
 */
package com.melrefen.airlines.repo.airport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrefen.airlines.repo.airport.model.Airport;
import com.melrefen.airlines.repo.airport.model.AirportSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All methods share the one RoomDatabase passed in, so all writes go through its transaction
 * handling.
 */
public final class AirportDao_Impl implements AirportDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; the statement text and the
   * order of the bind calls must agree column for column.
   */
  private final EntityInsertionAdapter<AirportSearch> __insertionAdapterOfAirportSearch;

  private final EntityInsertionAdapter<Airport> __insertionAdapterOfAirport;

  /**
   * A SharedSQLiteStatement keeps one compiled statement that callers acquire and then release, so
   * repeated deletes can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAirportSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAirportList;

  public AirportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAirportSearch = new EntityInsertionAdapter<AirportSearch>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a primary-key or unique constraint is deleted and the
        // new row is written, so saving again overwrites the old row and does not fail.
        return "INSERT OR REPLACE INTO `airport_search` (`hash`,`first_letter`,`domestic`,`domestic_hot`,`international`,`international_hot`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AirportSearch value) {
        // Placeholder indexes start at 1 and follow the column list in createQuery. A null field
        // is bound as SQL NULL through bindNull and is never passed to bindString.
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getFirstLetter() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstLetter());
        }
        if (value.getDomestic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDomestic());
        }
        if (value.getDomesticHot() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDomesticHot());
        }
        if (value.getInternational() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInternational());
        }
        if (value.getInternationalHot() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInternationalHot());
        }
      }
    };
    this.__insertionAdapterOfAirport = new EntityInsertionAdapter<Airport>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns, bound in order 1 to 15 below; adding a column means changing this list,
        // the placeholder count and the bind indexes together.
        return "INSERT OR REPLACE INTO `airport_list` (`airport_shortcut`,`airport_weight`,`city`,`city_en`,`city_weight`,`code`,`country_code`,`display_name`,`head_letter`,`hot`,`inter`,`name`,`name_en`,`pinyin`,`shortcut`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
        if (value.getCityEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCityEn());
        }
        if (value.getCityWeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCityWeight());
        }
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryCode());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisplayName());
        }
        if (value.getHeadLetter() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHeadLetter());
        }
        if (value.getHot() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHot());
        }
        // SQLite has no boolean type, so inter is stored as an integer: true binds 1 and false
        // binds 0. It is a primitive, so it has no null branch.
        final int _tmp;
        _tmp = value.getInter() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        if (value.getNameEn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNameEn());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPinyin());
        }
        if (value.getShortcut() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShortcut());
        }
      }
    };
    this.__preparedStmtOfDeleteAirportSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in airport_search is removed.
        final String _query = "DELETE FROM airport_search";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAirportList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This also has no WHERE clause and clears every row of airport_list.
        final String _query = "DELETE FROM airport_list";
        return _query;
      }
    };
  }

  @Override
  public void insertAirportSearch(AirportSearch search) {
    // Room throws here if the thread is inside a suspending transaction, where this blocking call
    // would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert does not throw. Without that call,
      // endTransaction rolls back.
      __insertionAdapterOfAirportSearch.insert(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAirportList(List<Airport> airportList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are inserted inside this one transaction, so a failure partway through also
      // undoes the rows already written. An empty list writes nothing and commits an empty
      // transaction.
      __insertionAdapterOfAirport.insert(airportList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public void setAirportSearch(AirportSearch search) {
    // Unlike the other write methods, this one does not call assertNotSuspendingTransaction before
    // it begins.
    __db.beginTransaction();
    try {
      // Passing this means any DAO calls made by the default logic reach this class. They open
      // nested transactions that only commit when this outer one is marked successful.
      AirportDao.DefaultImpls.setAirportSearch(this, search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public void setAirportList(List<Airport> airportList) {
    __db.beginTransaction();
    try {
      AirportDao.DefaultImpls.setAirportList(this, airportList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAirportSearch() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAirportSearch.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows deleted, and that count is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAirportSearch.release(_stmt);
    }
  }

  @Override
  public void deleteAirportList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAirportList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAirportList.release(_stmt);
    }
  }

  @Override
  public AirportSearch getAirportSearch() {
    // LIMIT 1 reads at most one row even if the table holds several. With no ORDER BY, which row
    // that is depends on SQLite.
    final String _sql = "SELECT * FROM airport_search LIMIT 1";
    // The second argument, 0, is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal is passed, so the query runs to completion.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // SELECT * does not fix the column order, so each index is looked up by column name once,
      // before any row is read.
      final int _cursorIndexOfHash = CursorUtil.getColumnIndex(_cursor, "hash");
      final int _cursorIndexOfFirstLetter = CursorUtil.getColumnIndex(_cursor, "first_letter");
      final int _cursorIndexOfDomestic = CursorUtil.getColumnIndex(_cursor, "domestic");
      final int _cursorIndexOfDomesticHot = CursorUtil.getColumnIndex(_cursor, "domestic_hot");
      final int _cursorIndexOfInternational = CursorUtil.getColumnIndex(_cursor, "international");
      final int _cursorIndexOfInternationalHot = CursorUtil.getColumnIndex(_cursor, "international_hot");
      final AirportSearch _result;
      // On an empty table moveToFirst returns false, and the method returns null instead of an
      // object with all fields null.
      if(_cursor.moveToFirst()) {
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpFirstLetter;
        if (_cursor.isNull(_cursorIndexOfFirstLetter)) {
          _tmpFirstLetter = null;
        } else {
          _tmpFirstLetter = _cursor.getString(_cursorIndexOfFirstLetter);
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
        _result = new AirportSearch(_tmpHash,_tmpFirstLetter,_tmpDomestic,_tmpDomesticHot,_tmpInternational,_tmpInternationalHot);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled RoomSQLiteQuery both happen on every path,
      // including exceptions. After release, _statement must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Airport> getAirportList() {
    // With no ORDER BY, the list order is whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM airport_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfAirportShortcut = CursorUtil.getColumnIndex(_cursor, "airport_shortcut");
      final int _cursorIndexOfAirportWeight = CursorUtil.getColumnIndex(_cursor, "airport_weight");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "city");
      final int _cursorIndexOfCityEn = CursorUtil.getColumnIndex(_cursor, "city_en");
      final int _cursorIndexOfCityWeight = CursorUtil.getColumnIndex(_cursor, "city_weight");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "country_code");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "display_name");
      final int _cursorIndexOfHeadLetter = CursorUtil.getColumnIndex(_cursor, "head_letter");
      final int _cursorIndexOfHot = CursorUtil.getColumnIndex(_cursor, "hot");
      final int _cursorIndexOfInter = CursorUtil.getColumnIndex(_cursor, "inter");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfNameEn = CursorUtil.getColumnIndex(_cursor, "name_en");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndex(_cursor, "pinyin");
      final int _cursorIndexOfShortcut = CursorUtil.getColumnIndex(_cursor, "shortcut");
      // The list is sized to the row count up front. An empty table gives an empty list, never
      // null.
      final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once. For
      // example, three rows give three Airport items in cursor order.
      while(_cursor.moveToNext()) {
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
        // Any non-zero value reads as true, so 1 maps back to true and 0 to false, matching how
        // bind stores inter.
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
        // The arguments follow the Airport constructor's parameter order, which matches the column
        // order of the insert statement.
        _item = new Airport(_tmpAirportShortcut,_tmpAirportWeight,_tmpCity,_tmpCityEn,_tmpCityWeight,_tmpCode,_tmpCountryCode,_tmpDisplayName,_tmpHeadLetter,_tmpHot,_tmpInter,_tmpName,_tmpNameEn,_tmpPinyin,_tmpShortcut);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no type converters are used: every column is a string, except
   * inter, which is stored directly as an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
