/*
 * Runs insert, update, delete and select operations on the trip_replace_flight table of a Room
 * database. The constructor builds three entity adapters (insert, delete by id, and full-row
 * update) and a reusable delete-by-trip statement, all bound to the same database. Each data
 * method wraps its work in a Callable and passes it to CoroutinesRoom.execute with the caller's
 * Continuation, so results come back through Kotlin's suspend convention. Write methods open a
 * transaction, mark it successful only after the statement has run, and end it in finally, so a
 * failure leaves no partial change.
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

import com.melrefen.airlines.data.database.HnaTypeConverters;
import com.melrefen.airlines.data.model.trips.ReplaceFlight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

public final class TripReplaceFlightDao_Impl extends TripReplaceFlightDao {
  /**
   * Shared by every adapter, statement and callable here; each transaction begins and ends on it.
   */
  public final RoomDatabase database;

  /**
   * INSERT OR ABORT: a constraint conflict fails the statement instead of replacing or skipping
   * the row.
   */
  public final EntityInsertionAdapter<ReplaceFlight> insertionAdapter;

  /**
   * Deletes by id only; the other fields of the entity passed in are never read.
   */
  public final EntityDeletionOrUpdateAdapter<ReplaceFlight> deletionAdapter;

  /**
   * Rewrites all 22 columns of the row whose id matches, and aborts on a constraint conflict.
   */
  public final EntityDeletionOrUpdateAdapter<ReplaceFlight> updateAdapter;

  /**
   * Handed out through acquire and release, so deleteByTripId reuses one statement instead of
   * preparing its SQL on every call.
   */
  public final SharedSQLiteStatement deleteByTripIdStatement;

  /**
   * Only builds the adapters and the statement; none of them touches the database until it is
   * used.
   */
  public TripReplaceFlightDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ReplaceFlight>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when the bound id is 0 and the id itself otherwise (0 → NULL,
        // 42 → 42), so a zero id is never written as a literal 0.
        return "INSERT OR ABORT INTO `trip_replace_flight` (`id`,`trip_id`,`flight_no`,`flight_no_text`,`org_date`,`org_time`,`org_code`,`org_name`,`dst_code`,`dst_name`,`dst_date`,`dst_time`,`across_day`,`status`,`status_text`,`duration_text`,`delay_name`,`div_recode`,`div_recode_cn_name`,`std_local`,`etd_local`,`eta_local`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ReplaceFlight entity) {
        // Parameter indexes 1 to 22 follow the column order in createQuery. A column that is added
        // or moved shifts every index after it.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTripId());
        if (entity.getFlightNo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFlightNo());
        }
        if (entity.getFlightNoText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFlightNoText());
        }
        final String _tmp;
        // Dates and times are written as strings from the converter; a null result binds SQL NULL.
        _tmp = HnaTypeConverters.INSTANCE.localDateToString(entity.getOrgDate());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = HnaTypeConverters.INSTANCE.localTimeToString(entity.getOrgTime());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        if (entity.getOrgCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrgCode());
        }
        if (entity.getOrgName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOrgName());
        }
        if (entity.getDstCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDstCode());
        }
        if (entity.getDstName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDstName());
        }
        final String _tmp_2;
        _tmp_2 = HnaTypeConverters.INSTANCE.localDateToString(entity.getDstDate());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = HnaTypeConverters.INSTANCE.localTimeToString(entity.getDstTime());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        if (entity.getAcrossDay() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAcrossDay());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStatus());
        }
        if (entity.getStatusText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getStatusText());
        }
        if (entity.getDurationText() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDurationText());
        }
        if (entity.getDelayName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDelayName());
        }
        if (entity.getDivRecode() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDivRecode());
        }
        if (entity.getDivRecodeCnName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDivRecodeCnName());
        }
        if (entity.getStdLocal() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStdLocal());
        }
        if (entity.getEtdLocal() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getEtdLocal());
        }
        if (entity.getEtaLocal() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getEtaLocal());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ReplaceFlight>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `trip_replace_flight` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ReplaceFlight entity) {
        // The DELETE has only parameter 1, so only the id is bound.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ReplaceFlight>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `trip_replace_flight` SET `id` = ?,`trip_id` = ?,`flight_no` = ?,`flight_no_text` = ?,`org_date` = ?,`org_time` = ?,`org_code` = ?,`org_name` = ?,`dst_code` = ?,`dst_name` = ?,`dst_date` = ?,`dst_time` = ?,`across_day` = ?,`status` = ?,`status_text` = ?,`duration_text` = ?,`delay_name` = ?,`div_recode` = ?,`div_recode_cn_name` = ?,`std_local` = ?,`etd_local` = ?,`eta_local` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ReplaceFlight entity) {
        // Indexes 1 to 22 mirror the insert binder. The id also appears in SET, but it is bound
        // from the same getId as the WHERE value at 23, so this adapter never changes a row's id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTripId());
        if (entity.getFlightNo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFlightNo());
        }
        if (entity.getFlightNoText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFlightNoText());
        }
        final String _tmp;
        _tmp = HnaTypeConverters.INSTANCE.localDateToString(entity.getOrgDate());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = HnaTypeConverters.INSTANCE.localTimeToString(entity.getOrgTime());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        if (entity.getOrgCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrgCode());
        }
        if (entity.getOrgName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOrgName());
        }
        if (entity.getDstCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDstCode());
        }
        if (entity.getDstName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDstName());
        }
        final String _tmp_2;
        _tmp_2 = HnaTypeConverters.INSTANCE.localDateToString(entity.getDstDate());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = HnaTypeConverters.INSTANCE.localTimeToString(entity.getDstTime());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        if (entity.getAcrossDay() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAcrossDay());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStatus());
        }
        if (entity.getStatusText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getStatusText());
        }
        if (entity.getDurationText() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDurationText());
        }
        if (entity.getDelayName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDelayName());
        }
        if (entity.getDivRecode() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDivRecode());
        }
        if (entity.getDivRecodeCnName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDivRecodeCnName());
        }
        if (entity.getStdLocal() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStdLocal());
        }
        if (entity.getEtdLocal() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getEtdLocal());
        }
        if (entity.getEtaLocal() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getEtaLocal());
        }
        // The WHERE id; if no row has this id, nothing is updated.
        statement.bindLong(23, entity.getId());
      }
    };
    this.deleteByTripIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes every row of one trip, whatever their ids. Matching zero rows is not an error.
        final String _query = "DELETE FROM trip_replace_flight WHERE trip_id = ?";
        return _query;
      }
    };
  }

  /**
   * These accessors let the standalone callables, which hold only a dao reference, reach its
   * database, adapters and statement.
   */
  public static RoomDatabase getDatabase(TripReplaceFlightDao_Impl dao) {
    return dao.database;
  }

  public static EntityDeletionOrUpdateAdapter<ReplaceFlight> getDeletionAdapter(TripReplaceFlightDao_Impl dao) {
    return dao.deletionAdapter;
  }

  public static EntityInsertionAdapter<ReplaceFlight> getInsertionAdapter(TripReplaceFlightDao_Impl dao) {
    return dao.insertionAdapter;
  }

  public static SharedSQLiteStatement getDeleteByTripIdStatement(TripReplaceFlightDao_Impl dao) {
    return dao.deleteByTripIdStatement;
  }

  public static EntityDeletionOrUpdateAdapter<ReplaceFlight> getUpdateAdapter(TripReplaceFlightDao_Impl dao) {
    return dao.updateAdapter;
  }

  /**
   * Returns the shared immutable Collections.EMPTY_LIST as a raw List; adding to it throws
   * UnsupportedOperationException.
   */
  public static List getEmptyList() {
    return Collections.EMPTY_LIST;
  }

  /**
   * true tells CoroutinesRoom.execute that the block writes inside a transaction. The Object
   * return value is either the result or a suspension marker, following Kotlin's suspend
   * convention.
   */
  @Override
  public Object insertAll(final List<ReplaceFlight> flights, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // One insert runs per list element, all inside one transaction. If any insert aborts,
          // endTransaction runs without the success mark and none of the list's rows remain. An
          // empty list commits a transaction that changes nothing.
          insertionAdapter.insert(flights);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByTripId(final long tripId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is acquired and bound before the transaction starts and released in
        // finally after endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteByTripIdStatement.acquire();
        _stmt.bindLong(1, tripId);
        database.beginTransaction();
        try {
          // The count of affected rows is discarded, so callers cannot tell how many flights were
          // removed.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByTripIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getByTripId(final long tripId, Continuation<? super List<ReplaceFlight>> continuation) {
    // The query is acquired and bound here, before execute runs. It is released inside the
    // callable once its cursor has been closed, so each query object serves exactly one call.
    final String _sql = "SELECT * FROM trip_replace_flight WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false tells execute that this read needs no transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ReplaceFlight>>() {
      @Override
      public List<ReplaceFlight> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are found by name once per query. If SELECT * lacks any of the 22
          // columns, this throws before any row is read.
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
          // Sized to the row count; a trip with no flights gives an empty list.
          final List<ReplaceFlight> _result = new ArrayList<ReplaceFlight>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReplaceFlight _item;
            final long _tmpId;
            // id and trip_id are read directly as longs; every text column below turns SQL NULL
            // into null.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTripId;
            _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
            final String _tmpFlightNo;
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
            // Date and time text, or null, goes through the reverse of the converter pair the
            // binders use, so a stored value comes back unchanged only if the two converters
            // agree.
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
            // Argument order must match ReplaceFlight's parameter order, which is also the order
            // of the insert binder's indexes.
            _item = new ReplaceFlight(_tmpId,_tmpTripId,_tmpFlightNo,_tmpFlightNoText,_tmpOrgDate,_tmpOrgTime,_tmpOrgCode,_tmpOrgName,_tmpDstCode,_tmpDstName,_tmpDstDate,_tmpDstTime,_tmpAcrossDay,_tmpStatus,_tmpStatusText,_tmpDurationText,_tmpDelayName,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first and the query then goes back to Room's pool, on both normal
          // and exceptional exit.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final ReplaceFlight flight, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        // _total collects what deletionAdapter.handle reports as removed rows for the flight's id,
        // for example 0 when no row has that id. This becomes the Integer result.
        int _total = 0;
        database.beginTransaction();
        try {
          _total +=deletionAdapter.handle(flight);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts one flight inside a transaction. A conflict aborts the statement, the transaction
   * rolls back and the exception reaches the caller.
   */
  @Override
  public Object insert(final ReplaceFlight flight, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() {
        database.beginTransaction();
        try {
          // insertAndReturnId gives the row id that SQLite reports for the new row.
          final Long _result = insertionAdapter.insertAndReturnId(flight);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ReplaceFlight flight, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // The row count from handle is ignored, so updating a flight whose id is not in the
          // table completes without any signal.
          updateAdapter.handle(flight);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
