/*
 * Runs a prebuilt Room query against the DAO's database and maps the first result row to a
 * TripPassenger, or to null when no row comes back. Column positions are looked up by name before
 * reading. Text columns keep SQL NULL as Java null, and integer flags become booleans. The
 * callable owns the query: call never releases it, so one instance can run the same bound query
 * again and again.
 */
package com.melrefen.airlines.data.repo.trips;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melrefen.airlines.data.model.trips.TripPassenger;

import java.util.concurrent.Callable;

class PassengerQueryCallable implements Callable<TripPassenger> {
  /**
   * The bound query must select every column name read below; if one is missing, call throws
   * before reading any value.
   */
  final RoomSQLiteQuery query;

  final TripPassengerDao_Impl dao;

  PassengerQueryCallable(TripPassengerDao_Impl tripPassengerDao_Impl, RoomSQLiteQuery query) {
    this.dao = tripPassengerDao_Impl;
    this.query = query;
  }

  @Override // java.util.concurrent.Callable
  public TripPassenger call() {
    // false asks for no in-memory copy of the cursor, and null attaches no cancellation signal to
    // this read.
    final Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
    final TripPassenger _result;
    try {
      // Each index is resolved by column name once, before any row is read. CursorUtil throws an
      // IllegalArgumentException when the result lacks a name, so the query must return all
      // eighteen mapped columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfTicketNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_no");
      final int _cursorIndexOfCabinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cabin_code");
      final int _cursorIndexOfCabinClass = CursorUtil.getColumnIndexOrThrow(_cursor, "cabin_class");
      final int _cursorIndexOfIdNo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_no");
      final int _cursorIndexOfIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "id_type");
      final int _cursorIndexOfIdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "id_code");
      final int _cursorIndexOfPassengerName = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "given_name");
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "self");
      final int _cursorIndexOfVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "verify");
      final int _cursorIndexOfTravelerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traveler_number");
      final int _cursorIndexOfPassengerType = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_type");
      final int _cursorIndexOfCarryingInfants = CursorUtil.getColumnIndexOrThrow(_cursor, "carrying_infants");
      final int _cursorIndexOfParentTicketNo = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_ticket_no");
      // Only the first row is used and any further rows are ignored; an empty result gives null.
      if (_cursor.moveToFirst()) {
        // id and trip_id are read as plain longs, without the isNull check that the text columns
        // get.
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        // Each text column checks isNull first and maps SQL NULL to Java null.
        final String _tmpTicketNo = _cursor.isNull(_cursorIndexOfTicketNo) ? null : _cursor.getString(_cursorIndexOfTicketNo);
        final String _tmpCabinCode = _cursor.isNull(_cursorIndexOfCabinCode) ? null : _cursor.getString(_cursorIndexOfCabinCode);
        final String _tmpCabinClass = _cursor.isNull(_cursorIndexOfCabinClass) ? null : _cursor.getString(_cursorIndexOfCabinClass);
        final String _tmpIdNo = _cursor.isNull(_cursorIndexOfIdNo) ? null : _cursor.getString(_cursorIndexOfIdNo);
        final String _tmpIdType = _cursor.isNull(_cursorIndexOfIdType) ? null : _cursor.getString(_cursorIndexOfIdType);
        final String _tmpIdCode = _cursor.isNull(_cursorIndexOfIdCode) ? null : _cursor.getString(_cursorIndexOfIdCode);
        final String _tmpPassengerName = _cursor.isNull(_cursorIndexOfPassengerName) ? null : _cursor.getString(_cursorIndexOfPassengerName);
        final String _tmpSurname = _cursor.isNull(_cursorIndexOfSurname) ? null : _cursor.getString(_cursorIndexOfSurname);
        final String _tmpGivenName = _cursor.isNull(_cursorIndexOfGivenName) ? null : _cursor.getString(_cursorIndexOfGivenName);
        final String _tmpPnr = _cursor.isNull(_cursorIndexOfPnr) ? null : _cursor.getString(_cursorIndexOfPnr);
        // Flags are stored as integers and any non-zero value reads as true: 1 or 2 give true, and
        // 0 gives false.
        final boolean _tmpSelf = _cursor.getInt(_cursorIndexOfSelf) != 0;
        final boolean _tmpVerify = _cursor.getInt(_cursorIndexOfVerify) != 0;
        final String _tmpTravelerNumber = _cursor.isNull(_cursorIndexOfTravelerNumber) ? null : _cursor.getString(_cursorIndexOfTravelerNumber);
        final String _tmpPassengerType = _cursor.isNull(_cursorIndexOfPassengerType) ? null : _cursor.getString(_cursorIndexOfPassengerType);
        // carrying_infants stays an int count, unlike self and verify, which become booleans.
        final int _tmpCarryingInfants = _cursor.getInt(_cursorIndexOfCarryingInfants);
        final String _tmpParentTicketNo = _cursor.isNull(_cursorIndexOfParentTicketNo) ? null : _cursor.getString(_cursorIndexOfParentTicketNo);
        _result = new TripPassenger(_tmpId,_tmpTripId,_tmpTicketNo,_tmpCabinCode,_tmpCabinClass,_tmpIdNo,_tmpIdType,_tmpIdCode,_tmpPassengerName,_tmpSurname,_tmpGivenName,_tmpPnr,_tmpSelf,_tmpVerify,_tmpTravelerNumber,_tmpPassengerType,_tmpCarryingInfants,_tmpParentTicketNo);
      } else {
        _result = null;
      }
    } finally {
      // The cursor is closed whether the mapping succeeds or throws; the query itself stays bound
      // for later runs.
      _cursor.close();
    }
    return _result;
  }

  // The query is released only once this observer is collected.
  @Override
  public void finalize() {
    // Returns the pooled query to Room for reuse, so call must not run after this point.
    this.query.release();
  }
}
