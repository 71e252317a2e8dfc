/*
 * Runs the bound RoomSQLiteQuery held in query against the DAO's database once, outside any
 * transaction, and maps the first row to a TripOfPassenger, or to null when no row matches.
 * Columns are found by name and integer flags become booleans. The finally block closes the cursor
 * and then releases the query back to Room's pool, so each instance serves a single call. A second
 * call would run a query object that has already been given back and may hold another query's SQL
 * and arguments.
 */
package com.melrefen.airlines.data.repo.trips;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melrefen.airlines.data.model.trips.TripOfPassenger;

import java.util.concurrent.Callable;

class TripOfPassengerQueryWithReleaseCallable implements Callable<TripOfPassenger> {
  /**
   * Must be bound before call; it is released at the end of that call, so it must not be used
   * again afterwards.
   */
  public RoomSQLiteQuery query;
  /**
   * Provides the database through accessDb and must be set before call.
   */
  public TripOfPassengerDao_Impl dao;

  @Override
  public TripOfPassenger call() {
    // Opened without a transaction, so the read sees the data committed at that moment.
    final Cursor _cursor = DBUtil.query(TripOfPassengerDao_Impl.accessDb(dao), query, false, null);
    try {
      // Every index comes from the column name; a result missing one of the 21 columns throws
      // IllegalArgumentException before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfPassengerId = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_id");
      final int _cursorIndexOfTicketNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_no");
      final int _cursorIndexOfBaggageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "baggage_count");
      final int _cursorIndexOfBaggageWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "baggage_weight");
      final int _cursorIndexOfBaggageTags = CursorUtil.getColumnIndexOrThrow(_cursor, "baggage_tags");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_table");
      final int _cursorIndexOfBusinessCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "business_checkin_table");
      final int _cursorIndexOfBaggageID = CursorUtil.getColumnIndexOrThrow(_cursor, "baggage_id");
      final int _cursorIndexOfBoardGate = CursorUtil.getColumnIndexOrThrow(_cursor, "board_gate");
      final int _cursorIndexOfCheckInStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_status");
      final int _cursorIndexOfPreCheckInStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "precheckin_status");
      final int _cursorIndexOfSeatNo = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_no");
      final int _cursorIndexOfCheckInText = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_text");
      final int _cursorIndexOfIsShowCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "show_checkin");
      final int _cursorIndexOfCanGoSeatMapChoice = CursorUtil.getColumnIndexOrThrow(_cursor, "can_change_seat");
      final int _cursorIndexOfIsDisableOrPolice = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_or_police");
      final int _cursorIndexOfIsPreferSeatsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show_prefer_seats");
      final int _cursorIndexOfIsEnableBoardingPass = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_boarding_pass");
      final int _cursorIndexOfShowPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "show_partner");
      final TripOfPassenger _result;
      // Only the first row is mapped and any further rows are ignored; an empty result returns
      // null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // The id columns are read as longs with no NULL branch; the text columns below each check
        // for NULL first.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTripId;
        _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        final long _tmpPassengerId;
        _tmpPassengerId = _cursor.getLong(_cursorIndexOfPassengerId);
        final String _tmpTicketNo;
        // NULL text becomes a null field rather than text.
        if (_cursor.isNull(_cursorIndexOfTicketNo)) {
          _tmpTicketNo = null;
        } else {
          _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
        }
        final String _tmpBaggageCount;
        if (_cursor.isNull(_cursorIndexOfBaggageCount)) {
          _tmpBaggageCount = null;
        } else {
          _tmpBaggageCount = _cursor.getString(_cursorIndexOfBaggageCount);
        }
        final String _tmpBaggageWeight;
        if (_cursor.isNull(_cursorIndexOfBaggageWeight)) {
          _tmpBaggageWeight = null;
        } else {
          _tmpBaggageWeight = _cursor.getString(_cursorIndexOfBaggageWeight);
        }
        final String _tmpBaggageTags;
        if (_cursor.isNull(_cursorIndexOfBaggageTags)) {
          _tmpBaggageTags = null;
        } else {
          _tmpBaggageTags = _cursor.getString(_cursorIndexOfBaggageTags);
        }
        final String _tmpCheckInTable;
        if (_cursor.isNull(_cursorIndexOfCheckInTable)) {
          _tmpCheckInTable = null;
        } else {
          _tmpCheckInTable = _cursor.getString(_cursorIndexOfCheckInTable);
        }
        final String _tmpBusinessCheckInTable;
        if (_cursor.isNull(_cursorIndexOfBusinessCheckInTable)) {
          _tmpBusinessCheckInTable = null;
        } else {
          _tmpBusinessCheckInTable = _cursor.getString(_cursorIndexOfBusinessCheckInTable);
        }
        final String _tmpBaggageID;
        if (_cursor.isNull(_cursorIndexOfBaggageID)) {
          _tmpBaggageID = null;
        } else {
          _tmpBaggageID = _cursor.getString(_cursorIndexOfBaggageID);
        }
        final String _tmpBoardGate;
        if (_cursor.isNull(_cursorIndexOfBoardGate)) {
          _tmpBoardGate = null;
        } else {
          _tmpBoardGate = _cursor.getString(_cursorIndexOfBoardGate);
        }
        final String _tmpCheckInStatus;
        if (_cursor.isNull(_cursorIndexOfCheckInStatus)) {
          _tmpCheckInStatus = null;
        } else {
          _tmpCheckInStatus = _cursor.getString(_cursorIndexOfCheckInStatus);
        }
        final String _tmpPreCheckInStatus;
        if (_cursor.isNull(_cursorIndexOfPreCheckInStatus)) {
          _tmpPreCheckInStatus = null;
        } else {
          _tmpPreCheckInStatus = _cursor.getString(_cursorIndexOfPreCheckInStatus);
        }
        final String _tmpSeatNo;
        if (_cursor.isNull(_cursorIndexOfSeatNo)) {
          _tmpSeatNo = null;
        } else {
          _tmpSeatNo = _cursor.getString(_cursorIndexOfSeatNo);
        }
        final String _tmpCheckInText;
        if (_cursor.isNull(_cursorIndexOfCheckInText)) {
          _tmpCheckInText = null;
        } else {
          _tmpCheckInText = _cursor.getString(_cursorIndexOfCheckInText);
        }
        final boolean _tmpIsShowCheckIn;
        final int _tmp;
        // Flags are stored as ints: 0 maps to false, and any other value, such as 1 or 3, maps to
        // true.
        _tmp = _cursor.getInt(_cursorIndexOfIsShowCheckIn);
        _tmpIsShowCheckIn = _tmp != 0;
        final boolean _tmpCanGoSeatMapChoice;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCanGoSeatMapChoice);
        _tmpCanGoSeatMapChoice = _tmp_1 != 0;
        final boolean _tmpIsDisableOrPolice;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisableOrPolice);
        _tmpIsDisableOrPolice = _tmp_2 != 0;
        final boolean _tmpIsPreferSeatsShow;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPreferSeatsShow);
        _tmpIsPreferSeatsShow = _tmp_3 != 0;
        final boolean _tmpIsEnableBoardingPass;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnableBoardingPass);
        _tmpIsEnableBoardingPass = _tmp_4 != 0;
        final boolean _tmpShowPartner;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowPartner);
        _tmpShowPartner = _tmp_5 != 0;
        // The arguments follow the TripOfPassenger constructor, with the can_change_seat column
        // passed seventeenth as _tmpCanGoSeatMapChoice.
        _result = new TripOfPassenger(_tmpId,_tmpTripId,_tmpPassengerId,_tmpTicketNo,_tmpBaggageCount,_tmpBaggageWeight,_tmpBaggageTags,_tmpCheckInTable,_tmpBusinessCheckInTable,_tmpBaggageID,_tmpBoardGate,_tmpCheckInStatus,_tmpPreCheckInStatus,_tmpSeatNo,_tmpCheckInText,_tmpIsShowCheckIn,_tmpCanGoSeatMapChoice,_tmpIsDisableOrPolice,_tmpIsPreferSeatsShow,_tmpIsEnableBoardingPass,_tmpShowPartner);
      } else {
        // No matching row gives null, and the finally block still runs and releases the query.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor must close before the query is released, since the cursor was produced from
      // that query.
      _cursor.close();
      // Releasing here, even when mapping throws, returns the query to the pool right away instead
      // of waiting for the garbage collector, at the cost of making the callable single-use.
      query.release();
    }
  }
}
