/*
 * Callable that runs the query supplied by the DAO and maps every row to an AirportHistory,
 * converting site type and timestamp through HnaTypeConverters. It returns an empty list, never
 * null, when no row matches. The query is released in finally, so each instance serves a single
 * call.
 */
package com.melrefen.airlines.data.repo.airport;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melrefen.airlines.data.database.HnaTypeConverters;
import com.melrefen.airlines.data.model.airport.AirportHistory;
import com.melrefen.airlines.data.model.airport.AirportSiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.Instant;

class AirportDao_Impl$23 implements Callable<List<AirportHistory>> {
  public AirportDao_Impl dao;

  public RoomSQLiteQuery query;

  @Override
  public List<AirportHistory> call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfSiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "site_type");
      final int _cursorIndexOfIsLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Presized to the cursor's row count, so adding rows never has to grow the list.
      final List<AirportHistory> _result = new ArrayList<AirportHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AirportHistory _item;
        final long _tmpId;
        // id is read as a primitive long with no NULL check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final AirportSiteType _tmpSiteType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSiteType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSiteType);
        }
        // toSiteType turns the stored string back into an AirportSiteType, reversing the
        // fromSiteType used on insert; a NULL column reaches it as null.
        _tmpSiteType = HnaTypeConverters.toSiteType(_tmp);
        final boolean _tmpIsLocation;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocation);
        // Any non-zero integer reads as true, matching the 1 or 0 written on insert.
        _tmpIsLocation = _tmp_1 != 0;
        final Instant _tmpTimestamp;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        // The column holds the Long produced by fromInstant on insert; NULL is passed on to
        // toInstant as null.
        _tmpTimestamp = HnaTypeConverters.toInstant(_tmp_2);
        _item = new AirportHistory(_tmpId,_tmpCode,_tmpSiteType,_tmpIsLocation,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is returned to the library right after this one run, so the same instance should
      // not be called again.
      query.release();
    }
  }
}
