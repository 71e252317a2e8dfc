/*
 * Stores and reads rows of the trip_of_passenger table through Room. Each write goes through an
 * adapter or statement built once in the constructor and runs in an explicit transaction on a
 * coroutine. Reads map cursor columns into TripOfPassenger by column name. observeTripOfPassengers
 * runs one transaction that reads the passenger rows, lets loadTripItems fetch the matching
 * trip_list rows by id in batches of at most 999, and joins the first passenger row with its trip
 * into a TripDetail. The package's callables reach the shared database, adapters and delete-all
 * statement through the static accessors.
 */
package com.melrefen.airlines.data.repo.trips;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrefen.airlines.data.database.HnaTypeConverters;
import com.melrefen.airlines.data.model.trips.TripDetail;
import com.melrefen.airlines.data.model.trips.TripItem;
import com.melrefen.airlines.data.model.trips.TripOfPassenger;
import com.melrefen.airlines.data.model.trips.TripSchedule;
import com.melrefen.airlines.data.model.trips.TripStatusReason;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TripOfPassengerDao_Impl extends TripOfPassengerDao {
  // Every query, transaction and adapter of this object runs on this database, and the callables
  // reach it through accessDb to open and end their own transactions.
  public final RoomDatabase __db;

  // INSERT OR REPLACE adapter. A row whose key already exists is replaced instead of raising an
  // error. insert uses it and returns the stored row's rowid.
  public final EntityInsertionAdapter<TripOfPassenger> __insertionAdapterOfTripOfPassenger;

  // INSERT OR ABORT adapter. A key conflict throws and undoes that statement. The array and list
  // insert callables use it inside their own transaction, so one conflicting element makes the
  // whole batch roll back.
  public final EntityInsertionAdapter<TripOfPassenger> __insertionAdapterOfTripOfPassenger_1;

  // Deletes by id alone; every other field of the passed entity is ignored, so a stale copy with
  // the right id still removes the row.
  public final EntityDeletionOrUpdateAdapter<TripOfPassenger> __deletionAdapterOfTripOfPassenger;

  // Rewrites all 21 columns of the row whose id equals the entity's id; when no row has that id
  // nothing changes and no error is raised.
  public final EntityDeletionOrUpdateAdapter<TripOfPassenger> __updateAdapterOfTripOfPassenger;

  // Shared statement that wipes the table. It is handed out through acquire and must be handed
  // back with release, which the delete-all callable does after ending its transaction.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the adapters and the shared statement once per instance. Each one supplies its SQL
  // through createQuery and its argument binding through bind, and Room reuses the compiled
  // statement for later calls instead of parsing the SQL each time.
  public TripOfPassengerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE variant of the insert. The SQL and bind below must list the same 21 columns in the
    // same order.
    this.__insertionAdapterOfTripOfPassenger = new EntityInsertionAdapter<TripOfPassenger>(__db) {
      @Override
      public String createQuery() {
        // The VALUES list must keep the column order, since bind fills positions 1 to 21 in that
        // order. nullif(?, 0) turns an id of 0 into NULL, so if id is an INTEGER PRIMARY KEY
        // SQLite picks a fresh rowid. For example, an entity with id 0 is stored under a new key,
        // while id 42 replaces any existing row with id 42.
        return "INSERT OR REPLACE INTO `trip_of_passenger` (`id`,`trip_id`,`passenger_id`,`ticket_no`,`baggage_count`,`baggage_weight`,`baggage_tags`,`checkin_table`,`business_checkin_table`,`baggage_id`,`board_gate`,`checkin_status`,`precheckin_status`,`seat_no`,`checkin_text`,`show_checkin`,`can_change_seat`,`disable_or_police`,`show_prefer_seats`,`enable_boarding_pass`,`show_partner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripOfPassenger entity) {
        // Position 1 is the id that nullif compares with 0; trip_id and passenger_id follow at
        // positions 2 and 3 as plain longs.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTripId());
        stmt.bindLong(3, entity.getPassengerId());
        // Each nullable string binds NULL explicitly when its getter returns null, so the column
        // holds SQL NULL and reads back as null rather than as text.
        if (entity.getTicketNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTicketNo());
        }
        if (entity.getBaggageCount() == null) {
          stmt.bindNull(5);
        } else {
          // Baggage count and weight are strings on the entity and are stored as text, so no
          // numeric parsing or rounding happens here.
          stmt.bindString(5, entity.getBaggageCount());
        }
        if (entity.getBaggageWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getBaggageWeight());
        }
        if (entity.getBaggageTags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getBaggageTags());
        }
        if (entity.getCheckInTable() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getCheckInTable());
        }
        if (entity.getBusinessCheckInTable() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getBusinessCheckInTable());
        }
        if (entity.getBaggageID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getBaggageID());
        }
        if (entity.getBoardGate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBoardGate());
        }
        if (entity.getCheckInStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getCheckInStatus());
        }
        if (entity.getPreCheckInStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getPreCheckInStatus());
        }
        if (entity.getSeatNo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getSeatNo());
        }
        if (entity.getCheckInText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getCheckInText());
        }
        // Booleans are stored as the integers 1 and 0; the readers in this file turn any nonzero
        // value back into true.
        final int _tmp;
        _tmp = entity.isShowCheckIn() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        // getCanChangeSeat feeds the can_change_seat column at position 17; the readers pass that
        // column back to the constructor as _tmpCanGoSeatMapChoice.
        _tmp_1 = entity.getCanChangeSeat() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isDisableOrPolice() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isPreferSeatsShow() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isEnableBoardingPass() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getShowPartner() ? 1 : 0;
        // Position 21 is the last placeholder of the VALUES list, so a new column needs both a new
        // placeholder in createQuery and a new bind call here, at matching positions.
        stmt.bindLong(21, _tmp_5);
      }
    };
    // ABORT variant of the insert, used for batch inserts by the array and list callables.
    this.__insertionAdapterOfTripOfPassenger_1 = new EntityInsertionAdapter<TripOfPassenger>(__db) {
      @Override
      public String createQuery() {
        // The columns, placeholders and nullif handling of id are the same as in the REPLACE
        // adapter, but a clash on a unique or primary key raises an exception instead of deleting
        // the old row.
        return "INSERT OR ABORT INTO `trip_of_passenger` (`id`,`trip_id`,`passenger_id`,`ticket_no`,`baggage_count`,`baggage_weight`,`baggage_tags`,`checkin_table`,`business_checkin_table`,`baggage_id`,`board_gate`,`checkin_status`,`precheckin_status`,`seat_no`,`checkin_text`,`show_checkin`,`can_change_seat`,`disable_or_police`,`show_prefer_seats`,`enable_boarding_pass`,`show_partner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripOfPassenger entity) {
        // The binding follows the REPLACE adapter position by position; both bind methods must
        // change together or the two insert paths will store different columns.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTripId());
        stmt.bindLong(3, entity.getPassengerId());
        if (entity.getTicketNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTicketNo());
        }
        if (entity.getBaggageCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getBaggageCount());
        }
        if (entity.getBaggageWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getBaggageWeight());
        }
        if (entity.getBaggageTags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getBaggageTags());
        }
        if (entity.getCheckInTable() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getCheckInTable());
        }
        if (entity.getBusinessCheckInTable() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getBusinessCheckInTable());
        }
        if (entity.getBaggageID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getBaggageID());
        }
        if (entity.getBoardGate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBoardGate());
        }
        if (entity.getCheckInStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getCheckInStatus());
        }
        if (entity.getPreCheckInStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getPreCheckInStatus());
        }
        if (entity.getSeatNo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getSeatNo());
        }
        if (entity.getCheckInText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getCheckInText());
        }
        // Flags bind as 1 or 0 here too, so rows written by either insert path read back the same
        // way.
        final int _tmp;
        _tmp = entity.isShowCheckIn() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getCanChangeSeat() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isDisableOrPolice() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isPreferSeatsShow() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isEnableBoardingPass() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getShowPartner() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
      }
    };
    // Delete adapter; its statement needs only the key, so bind fills one position.
    this.__deletionAdapterOfTripOfPassenger = new EntityDeletionOrUpdateAdapter<TripOfPassenger>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; an id that was never inserted, or was already deleted, affects 0
        // rows, and delete returns that count.
        return "DELETE FROM `trip_of_passenger` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripOfPassenger entity) {
        // Only the single WHERE placeholder is bound, from the entity's id.
        stmt.bindLong(1, entity.getId());
      }
    };
    // Update adapter; bind fills the full SET list plus the key used in the WHERE clause.
    this.__updateAdapterOfTripOfPassenger = new EntityDeletionOrUpdateAdapter<TripOfPassenger>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two placeholders: 21 for SET in column order and a last one for WHERE id. id is
        // also set, from the same getter, so the row keeps its key. OR ABORT makes a
        // unique-constraint clash throw and undo this statement.
        return "UPDATE OR ABORT `trip_of_passenger` SET `id` = ?,`trip_id` = ?,`passenger_id` = ?,`ticket_no` = ?,`baggage_count` = ?,`baggage_weight` = ?,`baggage_tags` = ?,`checkin_table` = ?,`business_checkin_table` = ?,`baggage_id` = ?,`board_gate` = ?,`checkin_status` = ?,`precheckin_status` = ?,`seat_no` = ?,`checkin_text` = ?,`show_checkin` = ?,`can_change_seat` = ?,`disable_or_police` = ?,`show_prefer_seats` = ?,`enable_boarding_pass` = ?,`show_partner` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripOfPassenger entity) {
        // Positions 1 to 21 follow the SET list and bind exactly as the insert adapters do,
        // including NULL for null strings.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTripId());
        stmt.bindLong(3, entity.getPassengerId());
        if (entity.getTicketNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTicketNo());
        }
        if (entity.getBaggageCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getBaggageCount());
        }
        if (entity.getBaggageWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getBaggageWeight());
        }
        if (entity.getBaggageTags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getBaggageTags());
        }
        if (entity.getCheckInTable() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getCheckInTable());
        }
        if (entity.getBusinessCheckInTable() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getBusinessCheckInTable());
        }
        if (entity.getBaggageID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getBaggageID());
        }
        if (entity.getBoardGate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBoardGate());
        }
        if (entity.getCheckInStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getCheckInStatus());
        }
        if (entity.getPreCheckInStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getPreCheckInStatus());
        }
        if (entity.getSeatNo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getSeatNo());
        }
        if (entity.getCheckInText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getCheckInText());
        }
        // Flags again become 1 or 0, matching the insert paths.
        final int _tmp;
        _tmp = entity.isShowCheckIn() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getCanChangeSeat() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isDisableOrPolice() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isPreferSeatsShow() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isEnableBoardingPass() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getShowPartner() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        // Position 22 is the WHERE key, taken from the same getter as position 1; for example, an
        // entity with id 7 rewrites only the row whose id is 7.
        stmt.bindLong(22, entity.getId());
      }
    };
    // Shared statement with no arguments, run by the delete-all callable inside its own
    // transaction.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row of trip_of_passenger is removed; trip_list is left
        // untouched, so trips stay in the database without passengers.
        final String _query = "DELETE FROM trip_of_passenger";
        return _query;
      }
    };
  }

  // Accessors used by the callables in this package.
  public static RoomDatabase accessDb(TripOfPassengerDao_Impl impl) {
    // The callables open, mark and end their transactions on this database, the same one the
    // adapters write through.
    return impl.__db;
  }

  public static EntityDeletionOrUpdateAdapter accessDeletionAdapter(TripOfPassengerDao_Impl impl) {
    return impl.__deletionAdapterOfTripOfPassenger;
  }

  public static EntityInsertionAdapter accessInsertionAdapter(TripOfPassengerDao_Impl impl) {
    // Returns the REPLACE adapter, the one insert uses; existing keys are overwritten through it.
    return impl.__insertionAdapterOfTripOfPassenger;
  }

  public static EntityInsertionAdapter accessInsertOrAbortAdapter(TripOfPassengerDao_Impl impl) {
    // Returns the ABORT adapter; the array and list callables use it, so a key conflict throws
    // instead of overwriting.
    return impl.__insertionAdapterOfTripOfPassenger_1;
  }

  public static SharedSQLiteStatement accessDeleteAllStatement(TripOfPassengerDao_Impl impl) {
    // The caller must acquire a statement from the returned object and release it back when done,
    // even on failure, or later users get a new one.
    return impl.__preparedStmtOfDeleteAll;
  }

  public static EntityDeletionOrUpdateAdapter accessUpdateAdapter(TripOfPassengerDao_Impl impl) {
    return impl.__updateAdapterOfTripOfPassenger;
  }

  public static void accessLoadTripItems(TripOfPassengerDao_Impl impl, LongSparseArray array) {
    // Gives package code the batched trip lookup: the caller's map is filled in place by the same
    // rules as in observeTripOfPassengers.
    impl.loadTripItems(array);
  }

  public static List getRequiredConverters() {
    // The list is empty: no converter instance has to be supplied when the database is built,
    // since the HnaTypeConverters methods are called statically here.
    return Collections.EMPTY_LIST;
  }

  // Emits a TripDetail for the passenger id: the first matching trip_of_passenger row joined with
  // its trip_list row, or null when no row matches.
  @Override
  public Flow<TripDetail> observeTripOfPassengers(final long passengerId) {
    // The same SQL as queryByPassengerId. One passenger id can match several rows, and the first
    // loop reads all of them for their trip ids.
    final String _sql = "SELECT * FROM trip_of_passenger where passenger_id = ?";
    // The query is acquired once and kept for the life of the Flow; every re-evaluation reruns the
    // same bound statement, and it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, passengerId);
    // true runs each evaluation in a transaction. The array lists both tables the callable reads,
    // so a write to trip_list or trip_of_passenger triggers a fresh evaluation and a new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"trip_list","trip_of_passenger"}, new Callable<TripDetail>() {
      @Override
      public TripDetail call() {
        // The transaction makes the passenger rows and the trip rows read by loadTripItems come
        // from one database state, so a write between the two reads cannot produce a mixed result.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Indices are looked up by name because the query selects *; a missing column throws
            // IllegalArgumentException before any row is read.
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
            // Keys are the trip ids of all matching rows, and values start as null until
            // loadTripItems fills them. Duplicate trip ids collapse into one key, so each trip is
            // fetched only once.
            final LongSparseArray<TripItem> _collectionTripList = new LongSparseArray<TripItem>();
            // The first pass over every row only collects trip ids; for example, rows with trip
            // ids 5, 9 and 5 leave the keys 5 and 9.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfTripId);
              _collectionTripList.put(_tmpKey, null);
            }
            // Rewinds the cursor after the key pass, so the cursor is back before the first row
            // when the mapping below starts.
            _cursor.moveToPosition(-1);
            // Fills the map in place: each key with a trip_list row gets its TripItem, and the
            // others stay null.
            loadTripItems(_collectionTripList);
            final TripDetail _result;
            // Only the first matching row becomes the result; later rows contribute only trip ids
            // to the lookup. An empty cursor makes this evaluation emit null.
            if(_cursor.moveToFirst()) {
              final TripOfPassenger _tmpTripOfPassenger;
              // If every column of the row is NULL, no TripOfPassenger is built and the TripDetail
              // carries null in its place; a single non-null column is enough to build the entity.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTripId) && _cursor.isNull(_cursorIndexOfPassengerId) && _cursor.isNull(_cursorIndexOfTicketNo) && _cursor.isNull(_cursorIndexOfBaggageCount) && _cursor.isNull(_cursorIndexOfBaggageWeight) && _cursor.isNull(_cursorIndexOfBaggageTags) && _cursor.isNull(_cursorIndexOfCheckInTable) && _cursor.isNull(_cursorIndexOfBusinessCheckInTable) && _cursor.isNull(_cursorIndexOfBaggageID) && _cursor.isNull(_cursorIndexOfBoardGate) && _cursor.isNull(_cursorIndexOfCheckInStatus) && _cursor.isNull(_cursorIndexOfPreCheckInStatus) && _cursor.isNull(_cursorIndexOfSeatNo) && _cursor.isNull(_cursorIndexOfCheckInText) && _cursor.isNull(_cursorIndexOfIsShowCheckIn) && _cursor.isNull(_cursorIndexOfCanGoSeatMapChoice) && _cursor.isNull(_cursorIndexOfIsDisableOrPolice) && _cursor.isNull(_cursorIndexOfIsPreferSeatsShow) && _cursor.isNull(_cursorIndexOfIsEnableBoardingPass) && _cursor.isNull(_cursorIndexOfShowPartner))) {
                final long _tmpId;
                // The three key columns are read as plain longs; the string columns after them
                // keep SQL NULL as null.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpTripId;
                _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
                final long _tmpPassengerId;
                _tmpPassengerId = _cursor.getLong(_cursorIndexOfPassengerId);
                final String _tmpTicketNo;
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
                // Each flag column is read as an int and any nonzero value counts as true; for
                // example, 1 and 2 both give true and 0 gives false.
                final boolean _tmpIsShowCheckIn;
                final int _tmp;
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
                // Constructor arguments follow the column order of the adapters' SQL; a change to
                // the TripOfPassenger constructor must be mirrored here and in every other row
                // mapping.
                _tmpTripOfPassenger = new TripOfPassenger(_tmpId,_tmpTripId,_tmpPassengerId,_tmpTicketNo,_tmpBaggageCount,_tmpBaggageWeight,_tmpBaggageTags,_tmpCheckInTable,_tmpBusinessCheckInTable,_tmpBaggageID,_tmpBoardGate,_tmpCheckInStatus,_tmpPreCheckInStatus,_tmpSeatNo,_tmpCheckInText,_tmpIsShowCheckIn,_tmpCanGoSeatMapChoice,_tmpIsDisableOrPolice,_tmpIsPreferSeatsShow,_tmpIsEnableBoardingPass,_tmpShowPartner);
              }  else  {
                _tmpTripOfPassenger = null;
              }
              final TripItem _tmpTripList;
              final long _tmpKey_1;
              // The trip is found by the first row's trip_id. An id with no trip_list row gives
              // null, so a TripDetail can hold a passenger without a trip.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfTripId);
              _tmpTripList = _collectionTripList.get(_tmpKey_1);
              _result = new TripDetail(_tmpTripOfPassenger,_tmpTripList);
            } else {
              _result = null;
            }
            // Reached only when mapping succeeded. If mapping throws, this mark is skipped,
            // endTransaction ends the transaction unsuccessfully and the exception reaches the
            // collector.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed inside the transaction, before endTransaction runs, because of
            // how the two finally blocks nest.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when the garbage collector finalizes this callable,
        // not when collection of the Flow stops; until then each re-evaluation reuses the same
        // statement.
        _statement.release();
      }
    });
  }

  // Reads the passenger's row once, outside any transaction, and resumes the caller with the
  // entity or null.
  @Override
  public Object queryByPassengerId(final long passengerId,
      final Continuation<? super TripOfPassenger> $completion) {
    final String _sql = "SELECT * FROM trip_of_passenger where passenger_id = ?";
    // This statement serves a single execution and is released in the callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, passengerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false opens no transaction for this single-table read, and the result resumes $completion;
    // the cancellation signal is handed to execute along with the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TripOfPassenger>() {
      @Override
      public TripOfPassenger call() {
        // The statement is used for this one read only, which is why the finally block can release
        // it as soon as the cursor closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name lookups throw if the result lacks any of the 21 columns, so the table must keep
          // these column names.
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
          // Only the first row is mapped; further rows with the same passenger_id are never read.
          // No row gives null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTripId;
            _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
            final long _tmpPassengerId;
            _tmpPassengerId = _cursor.getLong(_cursorIndexOfPassengerId);
            final String _tmpTicketNo;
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
            // Flag columns again map nonzero integers to true and 0 to false.
            final boolean _tmpIsShowCheckIn;
            final int _tmp;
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
            // Same argument order as the TripOfPassenger built in observeTripOfPassengers, with
            // can_change_seat passed as _tmpCanGoSeatMapChoice.
            _result = new TripOfPassenger(_tmpId,_tmpTripId,_tmpPassengerId,_tmpTicketNo,_tmpBaggageCount,_tmpBaggageWeight,_tmpBaggageTags,_tmpCheckInTable,_tmpBusinessCheckInTable,_tmpBaggageID,_tmpBoardGate,_tmpCheckInStatus,_tmpPreCheckInStatus,_tmpSeatNo,_tmpCheckInText,_tmpIsShowCheckIn,_tmpCanGoSeatMapChoice,_tmpIsDisableOrPolice,_tmpIsPreferSeatsShow,_tmpIsEnableBoardingPass,_tmpShowPartner);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // _cursor.close() comes first and _statement.release() second, and both run even when building
          // the entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fills the values of _map with TripItem objects read from trip_list rows whose id equals a key.
  // Keys without such a row keep their previous value, which is null when called from
  // observeTripOfPassengers. It opens no transaction and runs on the caller's thread, inside the
  // caller's transaction if there is one.
  public final void loadTripItems(final LongSparseArray<TripItem> _map) {
    // An empty map would give an empty IN list, so the method returns before building a query.
    if (_map.isEmpty()) {
      return;
    }
    // For example, 2500 keys are split into chunks of 999, 999 and 502. Each chunk recurses into
    // the direct path below, and putAll copies its results back into _map.
    if (_map.size() > 999) {
      // Load in chunks so that no single query binds more than 999 parameters.
      LongSparseArray<TripItem> _tmpInnerMap = new LongSparseArray<TripItem>(999);
      // _tmpIndex counts the keys in the current chunk, and _mapIndex walks the whole map once.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is loaded and merged at once, and then a fresh map starts the next chunk,
        // so no chunk ever exceeds 999 keys.
        if (_tmpIndex == 999) {
          loadTripItems(_tmpInnerMap);
          // putAll writes every chunk entry into _map: found keys get their TripItem, and keys
          // without a trip row are written as null.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<TripItem>(999);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial chunk; with exactly 1998 keys the counter is 0 here and nothing is
      // left to load.
      if(_tmpIndex > 0) {
        loadTripItems(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // The chunked path runs no query of its own, since every key was handled by a recursive
      // call.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order of this SELECT fixes the position numbers 0 to 65 used below; adding or
    // moving a column means renumbering them.
    _stringBuilder.append("SELECT `id`,`schedule`,`ticket_no`,`flight_no`,`operate_flight_no`,`market_airline_name`,`operate_airline_name`,`operate_carrier`,`share`,`org_status`,`org_approx_status`,`org_date`,`org_time`,`org_weekday`,`org_code`,`org_name`,`org_terminal`,`dst_status`,`dst_date`,`dst_time`,`dst_week_day`,`dst_code`,`dst_name`,`dst_terminal`,`across_day`,`expiry_date`,`expire_time`,`seg_index`,`international`,`external_airline`,`union_type`,`trip_type`,`stop_type`,`stop_over`,`show_boarding_pass`,`ifs_flight_url`,`api_index`,`status`,`status_Text`,`waiting_status`,`delay_name`,`schedule_change`,`div_recode`,`div_recode_cn_name`,`std_local`,`etd_local`,`eta_local`,`org_planned_time`,`dst_planned_time`,`org_expected_time`,`dst_expected_time`,`org_actual_time`,`dst_actual_time`,`duration_text`,`dep_time`,`arr_time`,`from_status`,`ct_type`,`ct_desc`,`ct_flight`,`filter_luggage`,`filter_reason`,`reason_title`,`reason_head`,`reason_content`,`reason_signature` FROM `trip_list` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated placeholder per key; for example, 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and none besides, so the pooled query is sized exactly.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in the map's own order starting at position 1, so argument i+1 carries keyAt(i).
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs without a transaction of its own; observeTripOfPassengers calls it inside one so both
    // reads agree.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name even though it is also position 0. If the cursor has no id
      // column, the method returns and leaves every value as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions stand in for name lookups because the SELECT list above is built in this
      // method; each number is the column's place in that list.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSchedule = 1;
      final int _cursorIndexOfTicketNo = 2;
      final int _cursorIndexOfFlightNo = 3;
      final int _cursorIndexOfOperateFlightNo = 4;
      final int _cursorIndexOfMarketAirlineName = 5;
      final int _cursorIndexOfOperateAirlineName = 6;
      final int _cursorIndexOfOperateCarrier = 7;
      final int _cursorIndexOfShare = 8;
      final int _cursorIndexOfOrgStatus = 9;
      final int _cursorIndexOfOrgApproxStatus = 10;
      final int _cursorIndexOfOrgDate = 11;
      final int _cursorIndexOfOrgTime = 12;
      final int _cursorIndexOfOrgWeekDay = 13;
      final int _cursorIndexOfOrgCode = 14;
      final int _cursorIndexOfOrgName = 15;
      final int _cursorIndexOfOrgTerminal = 16;
      final int _cursorIndexOfDstStatus = 17;
      final int _cursorIndexOfDstDate = 18;
      final int _cursorIndexOfDstTime = 19;
      final int _cursorIndexOfDstWeekDay = 20;
      final int _cursorIndexOfDstCode = 21;
      final int _cursorIndexOfDstName = 22;
      final int _cursorIndexOfDstTerminal = 23;
      final int _cursorIndexOfAcrossDay = 24;
      final int _cursorIndexOfExpiryDate = 25;
      final int _cursorIndexOfExpireTime = 26;
      final int _cursorIndexOfSegIndex = 27;
      final int _cursorIndexOfInternational = 28;
      final int _cursorIndexOfExternalAirline = 29;
      final int _cursorIndexOfUnionType = 30;
      final int _cursorIndexOfTripType = 31;
      final int _cursorIndexOfStopType = 32;
      final int _cursorIndexOfStopOver = 33;
      final int _cursorIndexOfShowBoardingPass = 34;
      final int _cursorIndexOfIfsFlightUrl = 35;
      final int _cursorIndexOfApiIndex = 36;
      final int _cursorIndexOfStatus = 37;
      final int _cursorIndexOfStatusText = 38;
      final int _cursorIndexOfWaitingStatus = 39;
      final int _cursorIndexOfDelayName = 40;
      final int _cursorIndexOfScheduleChange = 41;
      final int _cursorIndexOfDivRecode = 42;
      final int _cursorIndexOfDivRecodeCnName = 43;
      final int _cursorIndexOfStdLocal = 44;
      final int _cursorIndexOfEtdLocal = 45;
      final int _cursorIndexOfEtaLocal = 46;
      final int _cursorIndexOfOrgPlannedTime = 47;
      final int _cursorIndexOfDstPlannedTime = 48;
      final int _cursorIndexOfOrgExpectedTime = 49;
      final int _cursorIndexOfDstExpectedTime = 50;
      final int _cursorIndexOfOrgActualTime = 51;
      final int _cursorIndexOfDstActualTime = 52;
      final int _cursorIndexOfDurationText = 53;
      final int _cursorIndexOfDepTime = 54;
      final int _cursorIndexOfArrTime = 55;
      final int _cursorIndexOfFromStatus = 56;
      final int _cursorIndexOfCtType = 57;
      final int _cursorIndexOfCtDesc = 58;
      final int _cursorIndexOfCtFlight = 59;
      final int _cursorIndexOfFilterLuggage = 60;
      final int _cursorIndexOfFilterReason = 61;
      final int _cursorIndexOfReasonTitle = 62;
      final int _cursorIndexOfReasonHead = 63;
      final int _cursorIndexOfReasonContent = 64;
      final int _cursorIndexOfReasonSignature = 65;
      // Each returned row is mapped to a TripItem and stored under its id.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose id is not a key of the map are skipped, so only requested trips enter it.
        if (_map.containsKey(_tmpKey)) {
          final TripItem _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final TripSchedule _tmpSchedule;
          final String _tmp;
          // schedule is read without a NULL branch and handed to the enum parser, which returns
          // null for null and throws for unknown text.
          _tmp = _cursor.getString(_cursorIndexOfSchedule);
          _tmpSchedule = __TripSchedule_stringToEnum(_tmp);
          final String _tmpTicketNo;
          if (_cursor.isNull(_cursorIndexOfTicketNo)) {
            _tmpTicketNo = null;
          } else {
            _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
          }
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpOperateFlightNo;
          if (_cursor.isNull(_cursorIndexOfOperateFlightNo)) {
            _tmpOperateFlightNo = null;
          } else {
            _tmpOperateFlightNo = _cursor.getString(_cursorIndexOfOperateFlightNo);
          }
          final String _tmpMarketAirlineName;
          if (_cursor.isNull(_cursorIndexOfMarketAirlineName)) {
            _tmpMarketAirlineName = null;
          } else {
            _tmpMarketAirlineName = _cursor.getString(_cursorIndexOfMarketAirlineName);
          }
          final String _tmpOperateAirlineName;
          if (_cursor.isNull(_cursorIndexOfOperateAirlineName)) {
            _tmpOperateAirlineName = null;
          } else {
            _tmpOperateAirlineName = _cursor.getString(_cursorIndexOfOperateAirlineName);
          }
          final String _tmpOperateCarrier;
          if (_cursor.isNull(_cursorIndexOfOperateCarrier)) {
            _tmpOperateCarrier = null;
          } else {
            _tmpOperateCarrier = _cursor.getString(_cursorIndexOfOperateCarrier);
          }
          final boolean _tmpShare;
          final int _tmp_1;
          // Flag columns such as share are read as ints, where nonzero means true.
          _tmp_1 = _cursor.getInt(_cursorIndexOfShare);
          _tmpShare = _tmp_1 != 0;
          final String _tmpOrgStatus;
          if (_cursor.isNull(_cursorIndexOfOrgStatus)) {
            _tmpOrgStatus = null;
          } else {
            _tmpOrgStatus = _cursor.getString(_cursorIndexOfOrgStatus);
          }
          final String _tmpOrgApproxStatus;
          if (_cursor.isNull(_cursorIndexOfOrgApproxStatus)) {
            _tmpOrgApproxStatus = null;
          } else {
            _tmpOrgApproxStatus = _cursor.getString(_cursorIndexOfOrgApproxStatus);
          }
          final LocalDate _tmpOrgDate;
          // Date text goes through HnaTypeConverters.stringToLocalDate, with SQL NULL passed on as
          // a null string.
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfOrgDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfOrgDate);
          }
          // The parsed date lands in org_date's constructor slot; the dst_date and expiry_date
          // columns below take the same route.
          _tmpOrgDate = HnaTypeConverters.stringToLocalDate(_tmp_2);
          final LocalTime _tmpOrgTime;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfOrgTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfOrgTime);
          }
          // Time text goes through stringToLocalTime; every LocalTime column of this row is
          // converted the same way.
          _tmpOrgTime = HnaTypeConverters.stringToLocalTime(_tmp_3);
          final DayOfWeek _tmpOrgWeekDay;
          // Weekdays are stored as integers. The value is boxed so that SQL NULL reaches
          // intToDayOfWeek as null instead of 0.
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfOrgWeekDay)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfOrgWeekDay);
          }
          _tmpOrgWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_4);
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
          final String _tmpOrgTerminal;
          if (_cursor.isNull(_cursorIndexOfOrgTerminal)) {
            _tmpOrgTerminal = null;
          } else {
            _tmpOrgTerminal = _cursor.getString(_cursorIndexOfOrgTerminal);
          }
          final String _tmpDstStatus;
          if (_cursor.isNull(_cursorIndexOfDstStatus)) {
            _tmpDstStatus = null;
          } else {
            _tmpDstStatus = _cursor.getString(_cursorIndexOfDstStatus);
          }
          final LocalDate _tmpDstDate;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfDstDate)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfDstDate);
          }
          _tmpDstDate = HnaTypeConverters.stringToLocalDate(_tmp_5);
          final LocalTime _tmpDstTime;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDstTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfDstTime);
          }
          _tmpDstTime = HnaTypeConverters.stringToLocalTime(_tmp_6);
          final DayOfWeek _tmpDstWeekDay;
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDstWeekDay)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfDstWeekDay);
          }
          _tmpDstWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_7);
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
          final String _tmpDstTerminal;
          if (_cursor.isNull(_cursorIndexOfDstTerminal)) {
            _tmpDstTerminal = null;
          } else {
            _tmpDstTerminal = _cursor.getString(_cursorIndexOfDstTerminal);
          }
          final String _tmpAcrossDay;
          if (_cursor.isNull(_cursorIndexOfAcrossDay)) {
            _tmpAcrossDay = null;
          } else {
            _tmpAcrossDay = _cursor.getString(_cursorIndexOfAcrossDay);
          }
          final LocalDate _tmpExpiryDate;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfExpiryDate);
          }
          _tmpExpiryDate = HnaTypeConverters.stringToLocalDate(_tmp_8);
          final String _tmpExpireTime;
          if (_cursor.isNull(_cursorIndexOfExpireTime)) {
            _tmpExpireTime = null;
          } else {
            _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
          }
          final String _tmpSegIndex;
          if (_cursor.isNull(_cursorIndexOfSegIndex)) {
            _tmpSegIndex = null;
          } else {
            _tmpSegIndex = _cursor.getString(_cursorIndexOfSegIndex);
          }
          final boolean _tmpInternational;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfInternational);
          _tmpInternational = _tmp_9 != 0;
          final boolean _tmpExternalAirline;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfExternalAirline);
          _tmpExternalAirline = _tmp_10 != 0;
          final String _tmpUnionType;
          if (_cursor.isNull(_cursorIndexOfUnionType)) {
            _tmpUnionType = null;
          } else {
            _tmpUnionType = _cursor.getString(_cursorIndexOfUnionType);
          }
          final String _tmpTripType;
          if (_cursor.isNull(_cursorIndexOfTripType)) {
            _tmpTripType = null;
          } else {
            _tmpTripType = _cursor.getString(_cursorIndexOfTripType);
          }
          final String _tmpStopType;
          if (_cursor.isNull(_cursorIndexOfStopType)) {
            _tmpStopType = null;
          } else {
            _tmpStopType = _cursor.getString(_cursorIndexOfStopType);
          }
          // stop_over, api_index and waiting_status are read directly as ints, with no NULL
          // branch, unlike the text columns.
          final int _tmpStopOver;
          _tmpStopOver = _cursor.getInt(_cursorIndexOfStopOver);
          final boolean _tmpShowBoardingPass;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfShowBoardingPass);
          _tmpShowBoardingPass = _tmp_11 != 0;
          final String _tmpIfsFlightUrl;
          if (_cursor.isNull(_cursorIndexOfIfsFlightUrl)) {
            _tmpIfsFlightUrl = null;
          } else {
            _tmpIfsFlightUrl = _cursor.getString(_cursorIndexOfIfsFlightUrl);
          }
          final int _tmpApiIndex;
          _tmpApiIndex = _cursor.getInt(_cursorIndexOfApiIndex);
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
          final int _tmpWaitingStatus;
          _tmpWaitingStatus = _cursor.getInt(_cursorIndexOfWaitingStatus);
          final String _tmpDelayName;
          if (_cursor.isNull(_cursorIndexOfDelayName)) {
            _tmpDelayName = null;
          } else {
            _tmpDelayName = _cursor.getString(_cursorIndexOfDelayName);
          }
          final String _tmpScheduleChange;
          if (_cursor.isNull(_cursorIndexOfScheduleChange)) {
            _tmpScheduleChange = null;
          } else {
            _tmpScheduleChange = _cursor.getString(_cursorIndexOfScheduleChange);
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
          final LocalTime _tmpOrgPlannedTime;
          final String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfOrgPlannedTime)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfOrgPlannedTime);
          }
          _tmpOrgPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_12);
          final LocalTime _tmpDstPlannedTime;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfDstPlannedTime)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfDstPlannedTime);
          }
          _tmpDstPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_13);
          final LocalTime _tmpOrgExpectedTime;
          final String _tmp_14;
          if (_cursor.isNull(_cursorIndexOfOrgExpectedTime)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getString(_cursorIndexOfOrgExpectedTime);
          }
          _tmpOrgExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_14);
          final LocalTime _tmpDstExpectedTime;
          final String _tmp_15;
          if (_cursor.isNull(_cursorIndexOfDstExpectedTime)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _cursor.getString(_cursorIndexOfDstExpectedTime);
          }
          _tmpDstExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_15);
          final LocalTime _tmpOrgActualTime;
          final String _tmp_16;
          if (_cursor.isNull(_cursorIndexOfOrgActualTime)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getString(_cursorIndexOfOrgActualTime);
          }
          _tmpOrgActualTime = HnaTypeConverters.stringToLocalTime(_tmp_16);
          final LocalTime _tmpDstActualTime;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfDstActualTime)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfDstActualTime);
          }
          _tmpDstActualTime = HnaTypeConverters.stringToLocalTime(_tmp_17);
          final String _tmpDurationText;
          if (_cursor.isNull(_cursorIndexOfDurationText)) {
            _tmpDurationText = null;
          } else {
            _tmpDurationText = _cursor.getString(_cursorIndexOfDurationText);
          }
          final LocalTime _tmpDepTime;
          final String _tmp_18;
          if (_cursor.isNull(_cursorIndexOfDepTime)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getString(_cursorIndexOfDepTime);
          }
          _tmpDepTime = HnaTypeConverters.stringToLocalTime(_tmp_18);
          final LocalTime _tmpArrTime;
          final String _tmp_19;
          if (_cursor.isNull(_cursorIndexOfArrTime)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _cursor.getString(_cursorIndexOfArrTime);
          }
          _tmpArrTime = HnaTypeConverters.stringToLocalTime(_tmp_19);
          final boolean _tmpFromStatus;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfFromStatus);
          _tmpFromStatus = _tmp_20 != 0;
          final String _tmpCtType;
          if (_cursor.isNull(_cursorIndexOfCtType)) {
            _tmpCtType = null;
          } else {
            _tmpCtType = _cursor.getString(_cursorIndexOfCtType);
          }
          final String _tmpCtDesc;
          if (_cursor.isNull(_cursorIndexOfCtDesc)) {
            _tmpCtDesc = null;
          } else {
            _tmpCtDesc = _cursor.getString(_cursorIndexOfCtDesc);
          }
          // ct_flight holds text that stringToCtFlightList turns into the raw List passed to
          // TripItem.
          final List _tmpCtFlight;
          final String _tmp_21;
          if (_cursor.isNull(_cursorIndexOfCtFlight)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _cursor.getString(_cursorIndexOfCtFlight);
          }
          _tmpCtFlight = HnaTypeConverters.stringToCtFlightList(_tmp_21);
          final boolean _tmpFilterLuggage;
          final int _tmp_22;
          _tmp_22 = _cursor.getInt(_cursorIndexOfFilterLuggage);
          _tmpFilterLuggage = _tmp_22 != 0;
          final String _tmpFilterReason;
          if (_cursor.isNull(_cursorIndexOfFilterReason)) {
            _tmpFilterReason = null;
          } else {
            _tmpFilterReason = _cursor.getString(_cursorIndexOfFilterReason);
          }
          final TripStatusReason _tmpStatusReason;
          // The four reason columns form one TripStatusReason. It is built when at least one of
          // them is non-null, and all four NULL leave the reason null. For example, a row with
          // only reason_title set gives a reason with that title and three nulls.
          if (! (_cursor.isNull(_cursorIndexOfReasonTitle) && _cursor.isNull(_cursorIndexOfReasonHead) && _cursor.isNull(_cursorIndexOfReasonContent) && _cursor.isNull(_cursorIndexOfReasonSignature))) {
            final String _tmpReasonTitle;
            if (_cursor.isNull(_cursorIndexOfReasonTitle)) {
              _tmpReasonTitle = null;
            } else {
              _tmpReasonTitle = _cursor.getString(_cursorIndexOfReasonTitle);
            }
            final String _tmpReasonHead;
            if (_cursor.isNull(_cursorIndexOfReasonHead)) {
              _tmpReasonHead = null;
            } else {
              _tmpReasonHead = _cursor.getString(_cursorIndexOfReasonHead);
            }
            final String _tmpReasonContent;
            if (_cursor.isNull(_cursorIndexOfReasonContent)) {
              _tmpReasonContent = null;
            } else {
              _tmpReasonContent = _cursor.getString(_cursorIndexOfReasonContent);
            }
            final String _tmpReasonSignature;
            if (_cursor.isNull(_cursorIndexOfReasonSignature)) {
              _tmpReasonSignature = null;
            } else {
              _tmpReasonSignature = _cursor.getString(_cursorIndexOfReasonSignature);
            }
            _tmpStatusReason = new TripStatusReason(_tmpReasonTitle,_tmpReasonHead,_tmpReasonContent,_tmpReasonSignature);
          }  else  {
            _tmpStatusReason = null;
          }
          // Argument order differs from the SELECT order: the status reason goes after the arr
          // time and before the from status, matching the TripItem constructor rather than the
          // column list.
          _item_1 = new TripItem(_tmpId,_tmpSchedule,_tmpTicketNo,_tmpFlightNo,_tmpOperateFlightNo,_tmpMarketAirlineName,_tmpOperateAirlineName,_tmpOperateCarrier,_tmpShare,_tmpOrgStatus,_tmpOrgApproxStatus,_tmpOrgDate,_tmpOrgTime,_tmpOrgWeekDay,_tmpOrgCode,_tmpOrgName,_tmpOrgTerminal,_tmpDstStatus,_tmpDstDate,_tmpDstTime,_tmpDstWeekDay,_tmpDstCode,_tmpDstName,_tmpDstTerminal,_tmpAcrossDay,_tmpExpiryDate,_tmpExpireTime,_tmpSegIndex,_tmpInternational,_tmpExternalAirline,_tmpUnionType,_tmpTripType,_tmpStopType,_tmpStopOver,_tmpShowBoardingPass,_tmpIfsFlightUrl,_tmpApiIndex,_tmpStatus,_tmpStatusText,_tmpWaitingStatus,_tmpDelayName,_tmpScheduleChange,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal,_tmpOrgPlannedTime,_tmpDstPlannedTime,_tmpOrgExpectedTime,_tmpDstExpectedTime,_tmpOrgActualTime,_tmpDstActualTime,_tmpDurationText,_tmpDepTime,_tmpArrTime,_tmpStatusReason,_tmpFromStatus,_tmpCtType,_tmpCtDesc,_tmpCtFlight,_tmpFilterLuggage,_tmpFilterReason);
          // Replaces the null placeholder stored under this key with the mapped trip.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return for a missing id column and
      // an exception from the enum parser.
      _cursor.close();
    }
  }

  // Removes the row with the entity's id and resumes the caller with the number of rows removed.
  @Override
  public Object delete(final TripOfPassenger value,
      final Continuation<? super Integer> $completion) {
    // true makes Room run the callable on its transaction executor, and the transaction itself is
    // opened explicitly in call.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, 0 when no row has this id.
          final int _result = __deletionAdapterOfTripOfPassenger.handle(value);
          // Without this mark, endTransaction would roll the delete back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the entity through the REPLACE adapter and resumes the caller with the row's rowid.
  @Override
  public Object insert(final TripOfPassenger value,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Goes through the REPLACE adapter, so a row with the same id is overwritten rather than
          // causing an error; the returned value is the stored row's rowid.
          final long _result = __insertionAdapterOfTripOfPassenger.insertAndReturnId(value);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the row matching the entity's id and resumes the caller with Unit.
  @Override
  public Object update(final TripOfPassenger value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The affected-row count from handle is discarded, so updating an id that is not in the
          // table completes with Unit and changes nothing.
          __updateAdapterOfTripOfPassenger.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Turns the stored schedule text into TripSchedule by an exact, case-sensitive match: null gives
  // null, Regular and Irregular give their constants, and any other text, such as regular, throws.
  private TripSchedule __TripSchedule_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Regular":
          return TripSchedule.Regular;
        case "Irregular":
          return TripSchedule.Irregular;
        default:
          // The exception escapes loadTripItems, so one bad schedule value fails the whole lookup
          // and, in observeTripOfPassengers, that evaluation of the Flow.
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
