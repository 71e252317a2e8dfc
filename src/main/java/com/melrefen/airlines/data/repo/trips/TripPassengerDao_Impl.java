/*
 * Implements TripPassengerDao for the trip_passenger table on top of Room. The constructor builds
 * five reusable statement helpers tied to one RoomDatabase: two insert adapters that differ only
 * in conflict handling, a delete-by-id adapter, an update adapter and a shared delete-all
 * statement. Each write method wraps its helper call in an explicit transaction inside a Callable
 * passed to CoroutinesRoom.execute. Each read binds a RoomSQLiteQuery and maps cursor rows to
 * TripPassenger by column name. The one-shot reads release the query in a finally block, while the
 * observing read returns a Flow that re-runs its query whenever trip_passenger changes.
 */
package com.melrefen.airlines.data.repo.trips;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrefen.airlines.data.model.trips.TripPassenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Several public fields below are read directly by the standalone Callable classes in this
 * package, so renaming or retyping them breaks those classes too.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripPassengerDao_Impl extends TripPassengerDao {
  // The single database that every adapter, shared statement and query in this class is bound to;
  // all transactions begin and end on it.
  public final RoomDatabase __db;

  // INSERT OR REPLACE adapter. Here only the single-row insert uses it, and a row whose key
  // clashes is replaced instead of failing.
  public final EntityInsertionAdapter<TripPassenger> __insertionAdapterOfTripPassenger;

  // INSERT OR ABORT adapter. The list and array inserts here and the standalone insert Callables
  // use it, and a clash throws instead of replacing.
  public final EntityInsertionAdapter<TripPassenger> __insertionAdapterOfTripPassenger_1;

  // Deletes one row per passenger by matching id; every other field of the passenger is ignored.
  public final EntityDeletionOrUpdateAdapter<TripPassenger> __deletionAdapterOfTripPassenger;

  // Rewrites every column of the stored row whose id equals the passenger's id.
  public final EntityDeletionOrUpdateAdapter<TripPassenger> __updateAdapterOfTripPassenger;

  // One DELETE statement reused across calls; each acquire must be paired with a release after
  // use.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Each helper only supplies its SQL text here. Room compiles the statement when it is first
  // needed and reuses it for later calls on the same database, so nothing touches the database
  // during construction.
  public TripPassengerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripPassenger = new EntityInsertionAdapter<TripPassenger>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match bind indices 1 to 18 below. nullif(?, 0) writes an id
        // of 0 as SQL NULL, while any other id, say 42, is written unchanged.
        return "INSERT OR REPLACE INTO `trip_passenger` (`id`,`trip_id`,`ticket_no`,`cabin_code`,`cabin_class`,`id_no`,`id_type`,`id_code`,`passenger_name`,`surname`,`given_name`,`pnr`,`self`,`verify`,`traveler_number`,`passenger_type`,`carrying_infants`,`parent_ticket_no`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The adapter calls this once per entity before each execution, so a three-passenger batch
      // runs bind three times on one compiled statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, TripPassenger value) {
        // Bind positions are 1-based. id and trip_id are primitive longs and are bound as numbers
        // with no null branch.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTripId());
        // A null string goes through bindNull, so the column receives SQL NULL; a non-null one is
        // bound as text.
        if (value.getTicketNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTicketNo());
        }
        if (value.getCabinCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCabinCode());
        }
        if (value.getCabinClass() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCabinClass());
        }
        if (value.getIdNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdNo());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdType());
        }
        if (value.getIdCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIdCode());
        }
        if (value.getPassengerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassengerName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurname());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGivenName());
        }
        if (value.getPnr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPnr());
        }
        final int _tmp;
        // Booleans are written as 1 or 0, and the readers below turn any non-zero value back into
        // true.
        _tmp = value.isSelf() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getVerify() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        if (value.getTravelerNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTravelerNumber());
        }
        if (value.getPassengerType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPassengerType());
        }
        // carrying_infants is bound directly as its integer value.
        stmt.bindLong(17, value.getCarryingInfants());
        if (value.getParentTicketNo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getParentTicketNo());
        }
      }
    };
    // Same table and columns as the replace adapter. Only the conflict clause differs, so a
    // duplicate key or other constraint violation raises an exception.
    this.__insertionAdapterOfTripPassenger_1 = new EntityInsertionAdapter<TripPassenger>(__db) {
      @Override
      public String createQuery() {
        // The SQL text matches the replace adapter's apart from OR ABORT. A change to one column
        // list needs the same change in the other and in the update SQL.
        return "INSERT OR ABORT INTO `trip_passenger` (`id`,`trip_id`,`ticket_no`,`cabin_code`,`cabin_class`,`id_no`,`id_type`,`id_code`,`passenger_name`,`surname`,`given_name`,`pnr`,`self`,`verify`,`traveler_number`,`passenger_type`,`carrying_infants`,`parent_ticket_no`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripPassenger value) {
        // This bind body is a separate copy of the replace adapter's and must stay identical to
        // it, index for index.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTripId());
        if (value.getTicketNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTicketNo());
        }
        if (value.getCabinCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCabinCode());
        }
        if (value.getCabinClass() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCabinClass());
        }
        if (value.getIdNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdNo());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdType());
        }
        if (value.getIdCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIdCode());
        }
        if (value.getPassengerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassengerName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurname());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGivenName());
        }
        if (value.getPnr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPnr());
        }
        final int _tmp;
        _tmp = value.isSelf() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getVerify() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        if (value.getTravelerNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTravelerNumber());
        }
        if (value.getPassengerType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPassengerType());
        }
        // Positions 17 and 18 close the column list. Adding a column means changing the SQL text
        // and all three full bind methods together.
        stmt.bindLong(17, value.getCarryingInfants());
        if (value.getParentTicketNo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getParentTicketNo());
        }
      }
    };
    // Both the single and the list delete use this adapter, and so does the standalone list-delete
    // Callable.
    this.__deletionAdapterOfTripPassenger = new EntityDeletionOrUpdateAdapter<TripPassenger>(__db) {
      @Override
      public String createQuery() {
        // Only id selects the row, so deleting a passenger object with stale other fields still
        // removes the stored row.
        return "DELETE FROM `trip_passenger` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripPassenger value) {
        // The single placeholder gets the id. An id with no stored row deletes nothing and adds
        // zero to the count.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTripPassenger = new EntityDeletionOrUpdateAdapter<TripPassenger>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders: positions 1 to 18 set the columns in insert order, and 19 is the
        // WHERE id. OR ABORT makes a constraint violation throw.
        return "UPDATE OR ABORT `trip_passenger` SET `id` = ?,`trip_id` = ?,`ticket_no` = ?,`cabin_code` = ?,`cabin_class` = ?,`id_no` = ?,`id_type` = ?,`id_code` = ?,`passenger_name` = ?,`surname` = ?,`given_name` = ?,`pnr` = ?,`self` = ?,`verify` = ?,`traveler_number` = ?,`passenger_type` = ?,`carrying_infants` = ?,`parent_ticket_no` = ? WHERE `id` = ?";
      }

      // The first eighteen bindings mirror the insert adapters; only index 19 is added.
      @Override
      public void bind(SupportSQLiteStatement stmt, TripPassenger value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTripId());
        if (value.getTicketNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTicketNo());
        }
        if (value.getCabinCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCabinCode());
        }
        if (value.getCabinClass() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCabinClass());
        }
        if (value.getIdNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdNo());
        }
        if (value.getIdType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdType());
        }
        if (value.getIdCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIdCode());
        }
        if (value.getPassengerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassengerName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurname());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGivenName());
        }
        if (value.getPnr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPnr());
        }
        final int _tmp;
        _tmp = value.isSelf() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getVerify() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        if (value.getTravelerNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTravelerNumber());
        }
        if (value.getPassengerType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPassengerType());
        }
        stmt.bindLong(17, value.getCarryingInfants());
        if (value.getParentTicketNo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getParentTicketNo());
        }
        // Index 19 fills the WHERE clause from the same getId as index 1, so a passenger with id 5
        // updates row 5 and leaves its id at 5.
        stmt.bindLong(19, value.getId());
      }
    };
    // This shared statement takes no parameters, so callers acquire, execute and release it
    // without binding anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every passenger of every trip is removed.
        final String _query = "DELETE FROM trip_passenger";
        return _query;
      }
    };
  }

  // A Kotlin suspend function as seen from Java: the continuation is passed in, and the Object
  // result is either the value or the coroutine suspension marker.
  @Override
  public Object insert(final TripPassenger tripPassenger,
      final Continuation<? super Long> continuation) {
    // CoroutinesRoom.execute runs the Callable on a background executor and resumes the
    // continuation with its value. The true flag selects Room's transaction path.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The steps run as begin, work, mark, end. If insertAndReturnId throws, the mark is
        // skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the written row. With OR REPLACE, a clashing row is
          // removed first and the new row's id is returned.
          long _result = __insertionAdapterOfTripPassenger.insertAndReturnId(tripPassenger);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts every list item in one transaction through the abort adapter. One failing row rolls
  // back the rest, and an empty list commits an empty transaction.
  @Override
  public Object insertList(final List<TripPassenger> tripPassenger,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes once per element on the same compiled statement.
          __insertionAdapterOfTripPassenger_1.insert(tripPassenger);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The array version of insertList, with the same all-or-nothing behaviour. It returns Unit, so
  // no ids come back.
  @Override
  public Object insert(final TripPassenger[] tripPassenger,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTripPassenger_1.insert(tripPassenger);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns how many rows the delete by id removed, 0 when no stored row has that id.
  @Override
  public Object delete(final TripPassenger tripPassenger,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id, executes the DELETE and reports the affected row count.
          int _total = __deletionAdapterOfTripPassenger.handle(tripPassenger);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple runs the delete once per list item and sums the counts. For example, three
  // passengers of which two are stored gives 2.
  @Override
  public Object delete(final List<TripPassenger> tripPassenger,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // If any single delete throws, the summed count is never returned and all earlier
          // deletions in the list roll back.
          int _total = __deletionAdapterOfTripPassenger.handleMultiple(tripPassenger);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The affected row count from handle is discarded, so an update for an id with no stored row
  // changes nothing and reports nothing.
  @Override
  public Object update(final TripPassenger tripPassenger,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows are matched by id, and every other column is overwritten with the passenger's
          // current values, nulls included.
          __updateAdapterOfTripPassenger.handle(tripPassenger);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the shared DELETE on Room's transaction path and returns Unit once the table is empty.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before beginTransaction and released after endTransaction in the finally block,
        // so a failed delete still returns the statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the deleted row count, which this method drops in favour
          // of Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByTripId(final long tripId,
      final Continuation<? super TripPassenger> continuation) {
    final String _sql = "SELECT * FROM trip_passenger WHERE id = ?";
    // acquire takes a query from Room's pool sized for one argument; the finally block below
    // releases it once, after the single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    // The signal is handed to CoroutinesRoom.execute, which ties it to cancellation of the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TripPassenger>() {
      @Override
      public TripPassenger call() throws Exception {
        // false requests no cursor copy, and null passes no signal to the query call itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name, not by position, so a reordered SELECT * still maps
          // correctly, but a renamed column throws here.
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
          final TripPassenger _result;
          // Only the first row is used; with no match, the suspend call returns null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTripId;
            _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
            final String _tmpTicketNo;
            if (_cursor.isNull(_cursorIndexOfTicketNo)) {
              _tmpTicketNo = null;
            } else {
              _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
            }
            final String _tmpCabinCode;
            if (_cursor.isNull(_cursorIndexOfCabinCode)) {
              _tmpCabinCode = null;
            } else {
              _tmpCabinCode = _cursor.getString(_cursorIndexOfCabinCode);
            }
            final String _tmpCabinClass;
            if (_cursor.isNull(_cursorIndexOfCabinClass)) {
              _tmpCabinClass = null;
            } else {
              _tmpCabinClass = _cursor.getString(_cursorIndexOfCabinClass);
            }
            final String _tmpIdNo;
            if (_cursor.isNull(_cursorIndexOfIdNo)) {
              _tmpIdNo = null;
            } else {
              _tmpIdNo = _cursor.getString(_cursorIndexOfIdNo);
            }
            final String _tmpIdType;
            if (_cursor.isNull(_cursorIndexOfIdType)) {
              _tmpIdType = null;
            } else {
              _tmpIdType = _cursor.getString(_cursorIndexOfIdType);
            }
            final String _tmpIdCode;
            if (_cursor.isNull(_cursorIndexOfIdCode)) {
              _tmpIdCode = null;
            } else {
              _tmpIdCode = _cursor.getString(_cursorIndexOfIdCode);
            }
            final String _tmpPassengerName;
            if (_cursor.isNull(_cursorIndexOfPassengerName)) {
              _tmpPassengerName = null;
            } else {
              _tmpPassengerName = _cursor.getString(_cursorIndexOfPassengerName);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpGivenName;
            if (_cursor.isNull(_cursorIndexOfGivenName)) {
              _tmpGivenName = null;
            } else {
              _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            // The stored integer is read first and then compared with 0, so any non-zero value
            // gives true.
            final boolean _tmpSelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelf);
            _tmpSelf = _tmp != 0;
            final boolean _tmpVerify;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVerify);
            _tmpVerify = _tmp_1 != 0;
            final String _tmpTravelerNumber;
            if (_cursor.isNull(_cursorIndexOfTravelerNumber)) {
              _tmpTravelerNumber = null;
            } else {
              _tmpTravelerNumber = _cursor.getString(_cursorIndexOfTravelerNumber);
            }
            final String _tmpPassengerType;
            if (_cursor.isNull(_cursorIndexOfPassengerType)) {
              _tmpPassengerType = null;
            } else {
              _tmpPassengerType = _cursor.getString(_cursorIndexOfPassengerType);
            }
            final int _tmpCarryingInfants;
            _tmpCarryingInfants = _cursor.getInt(_cursorIndexOfCarryingInfants);
            final String _tmpParentTicketNo;
            if (_cursor.isNull(_cursorIndexOfParentTicketNo)) {
              _tmpParentTicketNo = null;
            } else {
              _tmpParentTicketNo = _cursor.getString(_cursorIndexOfParentTicketNo);
            }
            // Constructor arguments follow the table's column order, from id through
            // parent_ticket_no.
            _result = new TripPassenger(_tmpId,_tmpTripId,_tmpTicketNo,_tmpCabinCode,_tmpCabinClass,_tmpIdNo,_tmpIdType,_tmpIdCode,_tmpPassengerName,_tmpSurname,_tmpGivenName,_tmpPnr,_tmpSelf,_tmpVerify,_tmpTravelerNumber,_tmpPassengerType,_tmpCarryingInfants,_tmpParentTicketNo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the statement is released right after the cursor closes
          // and must not run again from this Callable.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a Flow instead of a one-off result. While the Flow is collected, Room re-runs the
  // Callable each time trip_passenger is invalidated and emits a fresh list.
  @Override
  public Flow<List<TripPassenger>> observePassengersByTripId(final long tripId) {
    final String _sql = "SELECT * FROM trip_passenger WHERE trip_id = ?";
    // The statement is bound once here, and the same bound tripId serves every later emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    // The table-name array decides which writes trigger a re-query; writes to other tables do not.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"trip_passenger"}, new Callable<List<TripPassenger>>() {
      @Override
      public List<TripPassenger> call() throws Exception {
        // Every emission queries the same bound statement, which is why the finally block below
        // closes only the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // The capacity comes from the row count, so the list does not grow while it fills. An
          // empty result gives an empty list, not null.
          final List<TripPassenger> _result = new ArrayList<TripPassenger>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once, including
          // the first, in the order the query returns them.
          while(_cursor.moveToNext()) {
            final TripPassenger _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTripId;
            _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
            final String _tmpTicketNo;
            if (_cursor.isNull(_cursorIndexOfTicketNo)) {
              _tmpTicketNo = null;
            } else {
              _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
            }
            final String _tmpCabinCode;
            if (_cursor.isNull(_cursorIndexOfCabinCode)) {
              _tmpCabinCode = null;
            } else {
              _tmpCabinCode = _cursor.getString(_cursorIndexOfCabinCode);
            }
            final String _tmpCabinClass;
            if (_cursor.isNull(_cursorIndexOfCabinClass)) {
              _tmpCabinClass = null;
            } else {
              _tmpCabinClass = _cursor.getString(_cursorIndexOfCabinClass);
            }
            final String _tmpIdNo;
            if (_cursor.isNull(_cursorIndexOfIdNo)) {
              _tmpIdNo = null;
            } else {
              _tmpIdNo = _cursor.getString(_cursorIndexOfIdNo);
            }
            final String _tmpIdType;
            if (_cursor.isNull(_cursorIndexOfIdType)) {
              _tmpIdType = null;
            } else {
              _tmpIdType = _cursor.getString(_cursorIndexOfIdType);
            }
            final String _tmpIdCode;
            if (_cursor.isNull(_cursorIndexOfIdCode)) {
              _tmpIdCode = null;
            } else {
              _tmpIdCode = _cursor.getString(_cursorIndexOfIdCode);
            }
            final String _tmpPassengerName;
            if (_cursor.isNull(_cursorIndexOfPassengerName)) {
              _tmpPassengerName = null;
            } else {
              _tmpPassengerName = _cursor.getString(_cursorIndexOfPassengerName);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpGivenName;
            if (_cursor.isNull(_cursorIndexOfGivenName)) {
              _tmpGivenName = null;
            } else {
              _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final boolean _tmpSelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelf);
            // Any non-zero stored value maps to true.
            _tmpSelf = _tmp != 0;
            final boolean _tmpVerify;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVerify);
            _tmpVerify = _tmp_1 != 0;
            final String _tmpTravelerNumber;
            if (_cursor.isNull(_cursorIndexOfTravelerNumber)) {
              _tmpTravelerNumber = null;
            } else {
              _tmpTravelerNumber = _cursor.getString(_cursorIndexOfTravelerNumber);
            }
            final String _tmpPassengerType;
            if (_cursor.isNull(_cursorIndexOfPassengerType)) {
              _tmpPassengerType = null;
            } else {
              _tmpPassengerType = _cursor.getString(_cursorIndexOfPassengerType);
            }
            final int _tmpCarryingInfants;
            _tmpCarryingInfants = _cursor.getInt(_cursorIndexOfCarryingInfants);
            final String _tmpParentTicketNo;
            if (_cursor.isNull(_cursorIndexOfParentTicketNo)) {
              _tmpParentTicketNo = null;
            } else {
              _tmpParentTicketNo = _cursor.getString(_cursorIndexOfParentTicketNo);
            }
            // A new object is built per row, so callers receive separate instances on each
            // emission.
            _item = new TripPassenger(_tmpId,_tmpTripId,_tmpTicketNo,_tmpCabinCode,_tmpCabinClass,_tmpIdNo,_tmpIdType,_tmpIdCode,_tmpPassengerName,_tmpSurname,_tmpGivenName,_tmpPnr,_tmpSelf,_tmpVerify,_tmpTravelerNumber,_tmpPassengerType,_tmpCarryingInfants,_tmpParentTicketNo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Runs when the anonymous Callable is garbage collected. The statement returns to Room's
        // pool only after the Flow can no longer query it.
        _statement.release();
      }
    });
  }

  // The one-shot form of observePassengersByTripId: the same SQL and mapping run once through
  // execute, and the statement is released after that run.
  @Override
  public Object getPassengersByTripId(final long tripId,
      final Continuation<? super List<TripPassenger>> continuation) {
    final String _sql = "SELECT * FROM trip_passenger WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    // Linked to coroutine cancellation by execute, as in the other one-shot reads.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TripPassenger>>() {
      @Override
      public List<TripPassenger> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // An empty result gives an empty list, not null.
          final List<TripPassenger> _result = new ArrayList<TripPassenger>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TripPassenger _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTripId;
            _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
            final String _tmpTicketNo;
            if (_cursor.isNull(_cursorIndexOfTicketNo)) {
              _tmpTicketNo = null;
            } else {
              _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
            }
            final String _tmpCabinCode;
            if (_cursor.isNull(_cursorIndexOfCabinCode)) {
              _tmpCabinCode = null;
            } else {
              _tmpCabinCode = _cursor.getString(_cursorIndexOfCabinCode);
            }
            final String _tmpCabinClass;
            if (_cursor.isNull(_cursorIndexOfCabinClass)) {
              _tmpCabinClass = null;
            } else {
              _tmpCabinClass = _cursor.getString(_cursorIndexOfCabinClass);
            }
            final String _tmpIdNo;
            if (_cursor.isNull(_cursorIndexOfIdNo)) {
              _tmpIdNo = null;
            } else {
              _tmpIdNo = _cursor.getString(_cursorIndexOfIdNo);
            }
            final String _tmpIdType;
            if (_cursor.isNull(_cursorIndexOfIdType)) {
              _tmpIdType = null;
            } else {
              _tmpIdType = _cursor.getString(_cursorIndexOfIdType);
            }
            final String _tmpIdCode;
            if (_cursor.isNull(_cursorIndexOfIdCode)) {
              _tmpIdCode = null;
            } else {
              _tmpIdCode = _cursor.getString(_cursorIndexOfIdCode);
            }
            final String _tmpPassengerName;
            if (_cursor.isNull(_cursorIndexOfPassengerName)) {
              _tmpPassengerName = null;
            } else {
              _tmpPassengerName = _cursor.getString(_cursorIndexOfPassengerName);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpGivenName;
            if (_cursor.isNull(_cursorIndexOfGivenName)) {
              _tmpGivenName = null;
            } else {
              _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final boolean _tmpSelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelf);
            _tmpSelf = _tmp != 0;
            final boolean _tmpVerify;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVerify);
            _tmpVerify = _tmp_1 != 0;
            final String _tmpTravelerNumber;
            if (_cursor.isNull(_cursorIndexOfTravelerNumber)) {
              _tmpTravelerNumber = null;
            } else {
              _tmpTravelerNumber = _cursor.getString(_cursorIndexOfTravelerNumber);
            }
            final String _tmpPassengerType;
            if (_cursor.isNull(_cursorIndexOfPassengerType)) {
              _tmpPassengerType = null;
            } else {
              _tmpPassengerType = _cursor.getString(_cursorIndexOfPassengerType);
            }
            final int _tmpCarryingInfants;
            _tmpCarryingInfants = _cursor.getInt(_cursorIndexOfCarryingInfants);
            final String _tmpParentTicketNo;
            if (_cursor.isNull(_cursorIndexOfParentTicketNo)) {
              _tmpParentTicketNo = null;
            } else {
              _tmpParentTicketNo = _cursor.getString(_cursorIndexOfParentTicketNo);
            }
            _item = new TripPassenger(_tmpId,_tmpTripId,_tmpTicketNo,_tmpCabinCode,_tmpCabinClass,_tmpIdNo,_tmpIdType,_tmpIdCode,_tmpPassengerName,_tmpSurname,_tmpGivenName,_tmpPnr,_tmpSelf,_tmpVerify,_tmpTravelerNumber,_tmpPassengerType,_tmpCarryingInfants,_tmpParentTicketNo);
            // Rows are appended in cursor order; the SQL has no ORDER BY, so callers must not rely
            // on any ordering.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes, since this statement serves exactly one run.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one passenger by trip and ticket number. With several matches only the first returned
  // row is used, and with none the result is null.
  @Override
  public Object findByTripIdAndTicketNo(final long tripId, final String ticketNo,
      final Continuation<? super TripPassenger> continuation) {
    final String _sql = "SELECT * FROM trip_passenger WHERE trip_id = ? AND ticket_no = ?";
    // Two arguments: index 1 is tripId and index 2 is the ticket number, matching the order of the
    // ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    _argIndex = 2;
    // A null ticketNo binds SQL NULL. In SQL, ticket_no = NULL is never true, so a null ticket
    // number finds no row and returns null.
    if (ticketNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ticketNo);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TripPassenger>() {
      @Override
      public TripPassenger call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final TripPassenger _result;
          // Further rows beyond the first are ignored, so duplicate trip and ticket pairs give
          // whichever row the query returns first.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTripId;
            _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
            final String _tmpTicketNo;
            if (_cursor.isNull(_cursorIndexOfTicketNo)) {
              _tmpTicketNo = null;
            } else {
              _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
            }
            final String _tmpCabinCode;
            if (_cursor.isNull(_cursorIndexOfCabinCode)) {
              _tmpCabinCode = null;
            } else {
              _tmpCabinCode = _cursor.getString(_cursorIndexOfCabinCode);
            }
            final String _tmpCabinClass;
            if (_cursor.isNull(_cursorIndexOfCabinClass)) {
              _tmpCabinClass = null;
            } else {
              _tmpCabinClass = _cursor.getString(_cursorIndexOfCabinClass);
            }
            final String _tmpIdNo;
            if (_cursor.isNull(_cursorIndexOfIdNo)) {
              _tmpIdNo = null;
            } else {
              _tmpIdNo = _cursor.getString(_cursorIndexOfIdNo);
            }
            final String _tmpIdType;
            if (_cursor.isNull(_cursorIndexOfIdType)) {
              _tmpIdType = null;
            } else {
              _tmpIdType = _cursor.getString(_cursorIndexOfIdType);
            }
            final String _tmpIdCode;
            if (_cursor.isNull(_cursorIndexOfIdCode)) {
              _tmpIdCode = null;
            } else {
              _tmpIdCode = _cursor.getString(_cursorIndexOfIdCode);
            }
            final String _tmpPassengerName;
            if (_cursor.isNull(_cursorIndexOfPassengerName)) {
              _tmpPassengerName = null;
            } else {
              _tmpPassengerName = _cursor.getString(_cursorIndexOfPassengerName);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpGivenName;
            if (_cursor.isNull(_cursorIndexOfGivenName)) {
              _tmpGivenName = null;
            } else {
              _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final boolean _tmpSelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelf);
            _tmpSelf = _tmp != 0;
            final boolean _tmpVerify;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVerify);
            _tmpVerify = _tmp_1 != 0;
            final String _tmpTravelerNumber;
            if (_cursor.isNull(_cursorIndexOfTravelerNumber)) {
              _tmpTravelerNumber = null;
            } else {
              _tmpTravelerNumber = _cursor.getString(_cursorIndexOfTravelerNumber);
            }
            final String _tmpPassengerType;
            if (_cursor.isNull(_cursorIndexOfPassengerType)) {
              _tmpPassengerType = null;
            } else {
              _tmpPassengerType = _cursor.getString(_cursorIndexOfPassengerType);
            }
            final int _tmpCarryingInfants;
            _tmpCarryingInfants = _cursor.getInt(_cursorIndexOfCarryingInfants);
            final String _tmpParentTicketNo;
            if (_cursor.isNull(_cursorIndexOfParentTicketNo)) {
              _tmpParentTicketNo = null;
            } else {
              _tmpParentTicketNo = _cursor.getString(_cursorIndexOfParentTicketNo);
            }
            _result = new TripPassenger(_tmpId,_tmpTripId,_tmpTicketNo,_tmpCabinCode,_tmpCabinClass,_tmpIdNo,_tmpIdType,_tmpIdCode,_tmpPassengerName,_tmpSurname,_tmpGivenName,_tmpPnr,_tmpSelf,_tmpVerify,_tmpTravelerNumber,_tmpPassengerType,_tmpCarryingInfants,_tmpParentTicketNo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes, in the finally block, so a mapping failure still
          // returns the statement to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Room asks each DAO which type converters it needs. Every column here maps directly to a long,
  // int, boolean or String, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
