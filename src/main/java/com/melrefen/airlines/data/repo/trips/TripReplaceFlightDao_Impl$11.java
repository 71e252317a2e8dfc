/*
 * Reads every row that a prepared Room query returns and turns each one into a ReplaceFlight,
 * inside a Callable that a caller fills with a query and a DAO before running it. The DAO supplies
 * the database through TripReplaceFlightDao_Impl.getDatabase. The cursor's column positions are
 * looked up once, and then each row is copied field by field, with the date and time columns
 * passed through HnaTypeConverters. The cursor is closed whether call returns or throws. The row
 * mapping is the same as the one inside getByTripId, so a column change affects both.
 */
package com.melrefen.airlines.data.repo.trips;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melrefen.airlines.data.database.HnaTypeConverters;
import com.melrefen.airlines.data.model.trips.ReplaceFlight;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * Both public fields must be assigned before call runs, because call reads them without any check
 * and nothing in this class sets them.
 */
class TripReplaceFlightDao_Impl$11 implements Callable<List<ReplaceFlight>> {
  /**
   * Any arguments must already be bound, because call only executes the statement. Its result must
   * contain all 22 column names looked up below.
   */
  public RoomSQLiteQuery query;

  /**
   * Used only to reach its RoomDatabase through TripReplaceFlightDao_Impl.getDatabase.
   */
  public TripReplaceFlightDao_Impl dao;

  @Override
  public List<ReplaceFlight> call() {
    // false asks DBUtil not to copy the cursor, and null gives the query no cancellation signal.
    // The cursor this returns must be closed by this method.
    final Cursor _cursor = DBUtil.query(TripReplaceFlightDao_Impl.getDatabase(dao), query, false, null);
    try {
      // Positions are found by column name once, so the SELECT may list its columns in any order.
      // A missing column makes getColumnIndexOrThrow throw before any row is read, and the finally
      // block still closes the cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
      final int _cursorIndexOfFlightNoText = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no_text");
      final int _cursorIndexOfOrgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "org_date");
      final int _cursorIndexOfOrgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_time");
      final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "org_code");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfDstCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_code");
      final int _cursorIndexOfDstName = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_name");
      final int _cursorIndexOfDstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_date");
      final int _cursorIndexOfDstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_time");
      final int _cursorIndexOfAcrossDay = CursorUtil.getColumnIndexOrThrow(_cursor, "across_day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusText = CursorUtil.getColumnIndexOrThrow(_cursor, "status_text");
      final int _cursorIndexOfDurationText = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_text");
      final int _cursorIndexOfDelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "delay_name");
      final int _cursorIndexOfDivRecode = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode");
      final int _cursorIndexOfDivRecodeCnName = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode_cn_name");
      final int _cursorIndexOfStdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "std_local");
      final int _cursorIndexOfEtdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "etd_local");
      final int _cursorIndexOfEtaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "eta_local");
      // Sized to the row count up front. A query that matches no rows gives an empty list, never
      // null.
      final List<ReplaceFlight> _result = new ArrayList<ReplaceFlight>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReplaceFlight _item;
        final long _tmpId;
        // id and trip_id are read as primitive longs with no null check, unlike every other column
        // here.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTripId;
        _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        final String _tmpFlightNo;
        // Each text column turns SQL NULL into a Java null instead of calling getString on it.
        if (_cursor.isNull(_cursorIndexOfFlightNo)) {
          _tmpFlightNo = null;
        } else {
          _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
        }
        final String _tmpFlightNoText;
        if (_cursor.isNull(_cursorIndexOfFlightNoText)) {
          _tmpFlightNoText = null;
        } else {
          _tmpFlightNoText = _cursor.getString(_cursorIndexOfFlightNoText);
        }
        final LocalDate _tmpOrgDate;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOrgDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOrgDate);
        }
        // Dates and times are stored as text. The raw string, or null, is handed to the converter,
        // so the parsed value depends entirely on HnaTypeConverters.
        _tmpOrgDate = HnaTypeConverters.INSTANCE.stringToLocalDate(_tmp);
        final LocalTime _tmpOrgTime;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrgTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrgTime);
        }
        _tmpOrgTime = HnaTypeConverters.INSTANCE.stringToLocalTime(_tmp_1);
        final String _tmpOrgCode;
        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
          _tmpOrgCode = null;
        } else {
          _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
        }
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        final String _tmpDstCode;
        if (_cursor.isNull(_cursorIndexOfDstCode)) {
          _tmpDstCode = null;
        } else {
          _tmpDstCode = _cursor.getString(_cursorIndexOfDstCode);
        }
        final String _tmpDstName;
        if (_cursor.isNull(_cursorIndexOfDstName)) {
          _tmpDstName = null;
        } else {
          _tmpDstName = _cursor.getString(_cursorIndexOfDstName);
        }
        final LocalDate _tmpDstDate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDstDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDstDate);
        }
        _tmpDstDate = HnaTypeConverters.INSTANCE.stringToLocalDate(_tmp_2);
        final LocalTime _tmpDstTime;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDstTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDstTime);
        }
        _tmpDstTime = HnaTypeConverters.INSTANCE.stringToLocalTime(_tmp_3);
        final String _tmpAcrossDay;
        if (_cursor.isNull(_cursorIndexOfAcrossDay)) {
          _tmpAcrossDay = null;
        } else {
          _tmpAcrossDay = _cursor.getString(_cursorIndexOfAcrossDay);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpStatusText;
        if (_cursor.isNull(_cursorIndexOfStatusText)) {
          _tmpStatusText = null;
        } else {
          _tmpStatusText = _cursor.getString(_cursorIndexOfStatusText);
        }
        final String _tmpDurationText;
        if (_cursor.isNull(_cursorIndexOfDurationText)) {
          _tmpDurationText = null;
        } else {
          _tmpDurationText = _cursor.getString(_cursorIndexOfDurationText);
        }
        final String _tmpDelayName;
        if (_cursor.isNull(_cursorIndexOfDelayName)) {
          _tmpDelayName = null;
        } else {
          _tmpDelayName = _cursor.getString(_cursorIndexOfDelayName);
        }
        final String _tmpDivRecode;
        if (_cursor.isNull(_cursorIndexOfDivRecode)) {
          _tmpDivRecode = null;
        } else {
          _tmpDivRecode = _cursor.getString(_cursorIndexOfDivRecode);
        }
        final String _tmpDivRecodeCnName;
        if (_cursor.isNull(_cursorIndexOfDivRecodeCnName)) {
          _tmpDivRecodeCnName = null;
        } else {
          _tmpDivRecodeCnName = _cursor.getString(_cursorIndexOfDivRecodeCnName);
        }
        final String _tmpStdLocal;
        if (_cursor.isNull(_cursorIndexOfStdLocal)) {
          _tmpStdLocal = null;
        } else {
          _tmpStdLocal = _cursor.getString(_cursorIndexOfStdLocal);
        }
        final String _tmpEtdLocal;
        if (_cursor.isNull(_cursorIndexOfEtdLocal)) {
          _tmpEtdLocal = null;
        } else {
          _tmpEtdLocal = _cursor.getString(_cursorIndexOfEtdLocal);
        }
        final String _tmpEtaLocal;
        if (_cursor.isNull(_cursorIndexOfEtaLocal)) {
          _tmpEtaLocal = null;
        } else {
          _tmpEtaLocal = _cursor.getString(_cursorIndexOfEtaLocal);
        }
        // Arguments follow the order of the constructor's parameters, which is also the column
        // order above. Adding or moving a column needs the same change here, in both binders and
        // in getByTripId.
        _item = new ReplaceFlight(_tmpId,_tmpTripId,_tmpFlightNo,_tmpFlightNoText,_tmpOrgDate,_tmpOrgTime,_tmpOrgCode,_tmpOrgName,_tmpDstCode,_tmpDstName,_tmpDstDate,_tmpDstTime,_tmpAcrossDay,_tmpStatus,_tmpStatusText,_tmpDurationText,_tmpDelayName,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on a normal return and on any exception, so the cursor never outlives call. The query
      // itself is not released here.
      _cursor.close();
    }
  }

  // The query is released only when this callable is garbage-collected.
  @Override
  public void finalize() {
    query.release();
  }
}
