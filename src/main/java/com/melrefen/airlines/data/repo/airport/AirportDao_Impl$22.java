/*
 * Callable that runs the query supplied by the DAO and maps its first row to an AirportSearch, or
 * returns null when there is no row. Both public fields must be set before call runs. The query is
 * released only when this object is finalized, so one instance can run the same query again on
 * every call.
 */
package com.melrefen.airlines.data.repo.airport;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melrefen.airlines.data.model.airport.AirportSearch;

import java.util.concurrent.Callable;

class AirportDao_Impl$22 implements Callable<AirportSearch> {
  public AirportDao_Impl dao;

  public RoomSQLiteQuery query;

  @Override
  public AirportSearch call() throws Exception {
    // No copy of the result is requested and no cancellation signal is passed; the cursor is
    // closed in the finally block whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // Each lookup throws if the result has no column of that name, so the query must select all
      // five airport_search columns.
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfDomestic = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic");
      final int _cursorIndexOfDomesticHot = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic_hot");
      final int _cursorIndexOfInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "international");
      final int _cursorIndexOfInternationalHot = CursorUtil.getColumnIndexOrThrow(_cursor, "international_hot");
      final AirportSearch _result;
      // Only the first row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpHash;
        // Each column is checked for NULL before getString, so absent values reach the
        // AirportSearch constructor as null.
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
    }
  }

  /**
   * The query is released here rather than after call, which lets every call of this instance
   * reuse the same bound query.
   */
  @Override
  public void finalize() {
    query.release();
  }
}
