/*
 * Stores and reads trip records in the trip_list table through Room, mapping each TripItem to 66
 * columns and back. Writes use statement adapters built once in the constructor, and each write
 * runs in its own transaction as a suspending call. Reads either run once as suspending calls or
 * become Flows that re-run their query whenever an observed table changes. The joined
 * trip-and-passenger read makes two passes over its cursor: it first gathers trip ids into sparse
 * maps, then bulk-loads passenger, trip-of-passenger and replace-flight rows by trip id, and only
 * then builds the results. Dates, times, weekdays and the ct_flight list pass through
 * HnaTypeConverters, and the schedule column passes through the two enum helpers at the end.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrefen.airlines.data.database.HnaTypeConverters;
import com.melrefen.airlines.data.model.trips.ReplaceFlight;
import com.melrefen.airlines.data.model.trips.TripAndPassenger;
import com.melrefen.airlines.data.model.trips.TripItem;
import com.melrefen.airlines.data.model.trips.TripOfPassenger;
import com.melrefen.airlines.data.model.trips.TripPassenger;
import com.melrefen.airlines.data.model.trips.TripSchedule;
import com.melrefen.airlines.data.model.trips.TripStatusReason;
import com.melrefen.airlines.data.model.trips.TripTicketNo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * The raw List declared for the ct_flight value is an unchecked use of a generic type, and the
 * statement-releasing callbacks override Object.finalize, which newer Java releases mark
 * deprecated. This annotation keeps both from raising compiler warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDao_Impl extends TripDao {
  // Database that every adapter and query in this class runs against. The write methods open and
  // close transactions on it directly, and the reads pass it to CoroutinesRoom and DBUtil so they
  // run on its connections and are tracked for table invalidation.
  public final RoomDatabase __db;

  // Adapter behind insert. Its statement is INSERT OR REPLACE, so inserting a TripItem whose key
  // already exists removes the old row and stores the new one instead of failing.
  public final EntityInsertionAdapter<TripItem> __insertionAdapterOfTripItem;

  // Binds exactly like the replace adapter, but its statement is INSERT OR ABORT. A key or
  // constraint conflict therefore raises an error and undoes the current statement's changes
  // instead of overwriting the existing row.
  public final EntityInsertionAdapter<TripItem> __insertOrAbortAdapterOfTripItem;

  // Adapter that deletes a trip by primary key alone; every other field of the passed TripItem is
  // ignored when the statement is bound.
  public final EntityDeletionOrUpdateAdapter<TripItem> __deletionAdapterOfTripItem;

  // Adapter that rewrites every column of an existing row, found by id. UPDATE OR ABORT makes a
  // constraint conflict raise an error instead of resolving it quietly.
  public final EntityDeletionOrUpdateAdapter<TripItem> __updateAdapterOfTripItem;

  // Only stores the database handle and builds the four adapters. No SQL runs here, so
  // constructing the DAO is cheap; each adapter's statement is compiled when that adapter is first
  // used.
  public TripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripItem = new EntityInsertionAdapter<TripItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes each value's bind index in bind below: id is 1, schedule is
        // 2, and so on through reason_signature at 66. nullif(?, 0) turns a bound id of 0 into
        // NULL, so a TripItem with id 0 is written with a NULL key rather than a literal 0.
        // insertAndReturnId then reports the row id of the new row.
        return "INSERT OR REPLACE INTO `trip_list` (`id`,`schedule`,`ticket_no`,`flight_no`,`operate_flight_no`,`market_airline_name`,`operate_airline_name`,`operate_carrier`,`share`,`org_status`,`org_approx_status`,`org_date`,`org_time`,`org_weekday`,`org_code`,`org_name`,`org_terminal`,`dst_status`,`dst_date`,`dst_time`,`dst_week_day`,`dst_code`,`dst_name`,`dst_terminal`,`across_day`,`expiry_date`,`expire_time`,`seg_index`,`international`,`external_airline`,`union_type`,`trip_type`,`stop_type`,`stop_over`,`show_boarding_pass`,`ifs_flight_url`,`api_index`,`status`,`status_Text`,`waiting_status`,`delay_name`,`schedule_change`,`div_recode`,`div_recode_cn_name`,`std_local`,`etd_local`,`eta_local`,`org_planned_time`,`dst_planned_time`,`org_expected_time`,`dst_expected_time`,`org_actual_time`,`dst_actual_time`,`duration_text`,`dep_time`,`arr_time`,`from_status`,`ct_type`,`ct_desc`,`ct_flight`,`filter_luggage`,`filter_reason`,`reason_title`,`reason_head`,`reason_content`,`reason_signature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripItem value) {
        // id is a primitive long and is always bound. The nullif in the SQL, not this line,
        // decides whether a 0 becomes NULL.
        stmt.bindLong(1, value.getId());
        // The schedule enum is stored by name through __TripSchedule_enumToString, so only the
        // text Regular or Irregular ever reaches this column. A null schedule is bound as NULL
        // without calling the converter.
        if (value.getSchedule() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __TripSchedule_enumToString(value.getSchedule()));
        }
        if (value.getTicketNo() == null) {
          stmt.bindNull(3);
        } else {
          // Ticket numbers are stored as given. tripAndPassengersFlow joins on this column, so a
          // trip whose ticket_no matches no trip_passenger row drops out of that Flow.
          stmt.bindString(3, value.getTicketNo());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlightNo());
        }
        if (value.getOperateFlightNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOperateFlightNo());
        }
        if (value.getMarketAirlineName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarketAirlineName());
        }
        if (value.getOperateAirlineName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOperateAirlineName());
        }
        // getOperateCarrierCn feeds the operate_carrier column. The property name and the column
        // name differ, so a rename on either side must keep this pairing, here and in the other
        // two bind bodies.
        if (value.getOperateCarrierCn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOperateCarrierCn());
        }
        // Booleans are stored as integers, 1 for true and 0 for false; the read side turns any
        // non-zero value back into true.
        final int _tmp = value.getShare() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getOrgStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrgStatus());
        }
        if (value.getOrgApproxStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrgApproxStatus());
        }
        // Dates go through HnaTypeConverters.localDateToString, and the null check is on the
        // converted string. Whatever the converter returns for a null date therefore decides
        // whether the column gets NULL.
        final String _tmp_1 = HnaTypeConverters.localDateToString(value.getOrgDate());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        // Times are converted to text the same way. org_time, dst_time and the planned, expected,
        // actual, dep and arr times all use localTimeToString, so their stored form matches what
        // stringToLocalTime expects on the read side.
        final String _tmp_2 = HnaTypeConverters.localTimeToString(value.getOrgTime());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        // Weekdays become an Integer through dayOfWeekToInt and are bound with bindLong; a null
        // Integer from the converter stores NULL.
        final Integer _tmp_3 = HnaTypeConverters.dayOfWeekToInt(value.getOrgWeekDay());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOrgCode());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrgName());
        }
        if (value.getOrgTerminal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOrgTerminal());
        }
        if (value.getDstStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDstStatus());
        }
        // dst_date uses the same date converter as org_date at index 12. Ordering queries sort on
        // org_date only, so dst_date never affects result order.
        final String _tmp_4 = HnaTypeConverters.localDateToString(value.getDstDate());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5 = HnaTypeConverters.localTimeToString(value.getDstTime());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final Integer _tmp_6 = HnaTypeConverters.dayOfWeekToInt(value.getDstWeekDay());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
        if (value.getDstCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDstCode());
        }
        if (value.getDstName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDstName());
        }
        if (value.getDstTerminal() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDstTerminal());
        }
        // across_day is plain text here, unlike the date columns, so it is written exactly as the
        // model holds it and read back without conversion.
        if (value.getAcrossDay() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAcrossDay());
        }
        final String _tmp_7 = HnaTypeConverters.localDateToString(value.getExpiryDate());
        if (_tmp_7 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_7);
        }
        // expire_time is a String in the model and is stored as text without conversion, while
        // expiry_date at index 26 goes through the date converter.
        if (value.getExpireTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getExpireTime());
        }
        if (value.getSegIndex() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSegIndex());
        }
        // The international flag is read through isInternational and stored as 1 or 0 at index 29;
        // external_airline follows the same pattern at 30.
        final int _tmp_8 = value.isInternational() ? 1 : 0;
        stmt.bindLong(29, _tmp_8);
        final int _tmp_9 = value.getExternalAirline() ? 1 : 0;
        stmt.bindLong(30, _tmp_9);
        if (value.getUnionType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUnionType());
        }
        if (value.getTripType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTripType());
        }
        if (value.getStopType() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getStopType());
        }
        // stop_over is a primitive int, so it has no null branch and is always bound. The same
        // holds for api_index at 37 and waiting_status at 40.
        stmt.bindLong(34, value.getStopOver());
        final int _tmp_10 = value.getShowBoardingPass() ? 1 : 0;
        stmt.bindLong(35, _tmp_10);
        if (value.getIfsFlightUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getIfsFlightUrl());
        }
        // api_index is the last sort key in every ordered query, so its stored value decides the
        // order of trips that share a schedule and an org_date.
        stmt.bindLong(37, value.getApiIndex());
        if (value.getStatus() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getStatus());
        }
        // The getter is getStatusText but the column is spelled status_Text with a capital T, in
        // the insert, update and read column lists alike; keep the spelling consistent when
        // editing.
        if (value.getStatusText() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getStatusText());
        }
        stmt.bindLong(40, value.getWaitingStatus());
        if (value.getDelayName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDelayName());
        }
        if (value.getScheduleChange() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getScheduleChange());
        }
        if (value.getDivRecode() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getDivRecode());
        }
        if (value.getDivRecodeCnName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getDivRecodeCnName());
        }
        if (value.getStdLocal() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getStdLocal());
        }
        if (value.getEtdLocal() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getEtdLocal());
        }
        if (value.getEtaLocal() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getEtaLocal());
        }
        // The six planned, expected and actual time columns at indices 48 to 53 all use the time
        // converter and bind NULL when it returns null.
        final String _tmp_11 = HnaTypeConverters.localTimeToString(value.getOrgPlannedTime());
        if (_tmp_11 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, _tmp_11);
        }
        final String _tmp_12 = HnaTypeConverters.localTimeToString(value.getDstPlannedTime());
        if (_tmp_12 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_12);
        }
        final String _tmp_13 = HnaTypeConverters.localTimeToString(value.getOrgExpectedTime());
        if (_tmp_13 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_13);
        }
        final String _tmp_14 = HnaTypeConverters.localTimeToString(value.getDstExpectedTime());
        if (_tmp_14 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_14);
        }
        final String _tmp_15 = HnaTypeConverters.localTimeToString(value.getOrgActualTime());
        if (_tmp_15 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _tmp_15);
        }
        final String _tmp_16 = HnaTypeConverters.localTimeToString(value.getDstActualTime());
        if (_tmp_16 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp_16);
        }
        if (value.getDurationText() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getDurationText());
        }
        final String _tmp_17 = HnaTypeConverters.localTimeToString(value.getDepTime());
        if (_tmp_17 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_17);
        }
        final String _tmp_18 = HnaTypeConverters.localTimeToString(value.getArrTime());
        if (_tmp_18 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_18);
        }
        final int _tmp_19 = value.getFromStatus() ? 1 : 0;
        stmt.bindLong(57, _tmp_19);
        if (value.getCtType() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getCtType());
        }
        if (value.getCtDesc() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getCtDesc());
        }
        // ct_flight holds a list serialized by listToJson and is read back with
        // stringToCtFlightList. Both converters must agree on the text form for a value to survive
        // a round trip.
        final String _tmp_20 = HnaTypeConverters.listToJson(value.getCtFlight());
        if (_tmp_20 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_20);
        }
        final int _tmp_21 = value.getFilterLuggage() ? 1 : 0;
        stmt.bindLong(61, _tmp_21);
        if (value.getFilterReason() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getFilterReason());
        }
        // The TripStatusReason object is flattened into four columns, reason_title through
        // reason_signature at indices 63 to 66. Each part may be null on its own.
        final TripStatusReason _tmp_22 = value.getReason();
        if (_tmp_22 != null) {
          if (_tmp_22.getTitle() == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmp_22.getTitle());
          }
          if (_tmp_22.getHead() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmp_22.getHead());
          }
          if (_tmp_22.getContent() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmp_22.getContent());
          }
          if (_tmp_22.getSignature() == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindString(66, _tmp_22.getSignature());
          }
        } else {
          // A null reason writes NULL to all four reason columns. The read side treats four NULLs
          // as no reason at all, so a reason whose four parts are all null also comes back as null
          // rather than as an empty object.
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
        }
      }
    };
    this.__insertOrAbortAdapterOfTripItem = new EntityInsertionAdapter<TripItem>(__db) {
      @Override
      public String createQuery() {
        // Same 66 columns and the same nullif key handling as the replace statement; only the
        // conflict clause differs.
        return "INSERT OR ABORT INTO `trip_list` (`id`,`schedule`,`ticket_no`,`flight_no`,`operate_flight_no`,`market_airline_name`,`operate_airline_name`,`operate_carrier`,`share`,`org_status`,`org_approx_status`,`org_date`,`org_time`,`org_weekday`,`org_code`,`org_name`,`org_terminal`,`dst_status`,`dst_date`,`dst_time`,`dst_week_day`,`dst_code`,`dst_name`,`dst_terminal`,`across_day`,`expiry_date`,`expire_time`,`seg_index`,`international`,`external_airline`,`union_type`,`trip_type`,`stop_type`,`stop_over`,`show_boarding_pass`,`ifs_flight_url`,`api_index`,`status`,`status_Text`,`waiting_status`,`delay_name`,`schedule_change`,`div_recode`,`div_recode_cn_name`,`std_local`,`etd_local`,`eta_local`,`org_planned_time`,`dst_planned_time`,`org_expected_time`,`dst_expected_time`,`org_actual_time`,`dst_actual_time`,`duration_text`,`dep_time`,`arr_time`,`from_status`,`ct_type`,`ct_desc`,`ct_flight`,`filter_luggage`,`filter_reason`,`reason_title`,`reason_head`,`reason_content`,`reason_signature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripItem value) {
        // This bind body repeats the replace adapter index by index. If a column is added or
        // moved, this body, the replace body and the update body must all change together, or
        // values will land in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getSchedule() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __TripSchedule_enumToString(value.getSchedule()));
        }
        if (value.getTicketNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTicketNo());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlightNo());
        }
        if (value.getOperateFlightNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOperateFlightNo());
        }
        if (value.getMarketAirlineName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarketAirlineName());
        }
        if (value.getOperateAirlineName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOperateAirlineName());
        }
        if (value.getOperateCarrierCn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOperateCarrierCn());
        }
        final int _tmp = value.getShare() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getOrgStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrgStatus());
        }
        if (value.getOrgApproxStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrgApproxStatus());
        }
        // org_date is at index 12 here exactly as in the replace adapter, since both statements
        // share one column list.
        final String _tmp_1 = HnaTypeConverters.localDateToString(value.getOrgDate());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2 = HnaTypeConverters.localTimeToString(value.getOrgTime());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final Integer _tmp_3 = HnaTypeConverters.dayOfWeekToInt(value.getOrgWeekDay());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOrgCode());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrgName());
        }
        if (value.getOrgTerminal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOrgTerminal());
        }
        if (value.getDstStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDstStatus());
        }
        final String _tmp_4 = HnaTypeConverters.localDateToString(value.getDstDate());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5 = HnaTypeConverters.localTimeToString(value.getDstTime());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final Integer _tmp_6 = HnaTypeConverters.dayOfWeekToInt(value.getDstWeekDay());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
        if (value.getDstCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDstCode());
        }
        if (value.getDstName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDstName());
        }
        if (value.getDstTerminal() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDstTerminal());
        }
        if (value.getAcrossDay() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAcrossDay());
        }
        final String _tmp_7 = HnaTypeConverters.localDateToString(value.getExpiryDate());
        if (_tmp_7 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_7);
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getExpireTime());
        }
        if (value.getSegIndex() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSegIndex());
        }
        final int _tmp_8 = value.isInternational() ? 1 : 0;
        stmt.bindLong(29, _tmp_8);
        final int _tmp_9 = value.getExternalAirline() ? 1 : 0;
        stmt.bindLong(30, _tmp_9);
        if (value.getUnionType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUnionType());
        }
        if (value.getTripType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTripType());
        }
        if (value.getStopType() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getStopType());
        }
        stmt.bindLong(34, value.getStopOver());
        final int _tmp_10 = value.getShowBoardingPass() ? 1 : 0;
        stmt.bindLong(35, _tmp_10);
        if (value.getIfsFlightUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getIfsFlightUrl());
        }
        stmt.bindLong(37, value.getApiIndex());
        if (value.getStatus() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getStatus());
        }
        if (value.getStatusText() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getStatusText());
        }
        stmt.bindLong(40, value.getWaitingStatus());
        if (value.getDelayName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDelayName());
        }
        if (value.getScheduleChange() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getScheduleChange());
        }
        if (value.getDivRecode() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getDivRecode());
        }
        if (value.getDivRecodeCnName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getDivRecodeCnName());
        }
        if (value.getStdLocal() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getStdLocal());
        }
        if (value.getEtdLocal() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getEtdLocal());
        }
        if (value.getEtaLocal() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getEtaLocal());
        }
        final String _tmp_11 = HnaTypeConverters.localTimeToString(value.getOrgPlannedTime());
        if (_tmp_11 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, _tmp_11);
        }
        final String _tmp_12 = HnaTypeConverters.localTimeToString(value.getDstPlannedTime());
        if (_tmp_12 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_12);
        }
        final String _tmp_13 = HnaTypeConverters.localTimeToString(value.getOrgExpectedTime());
        if (_tmp_13 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_13);
        }
        final String _tmp_14 = HnaTypeConverters.localTimeToString(value.getDstExpectedTime());
        if (_tmp_14 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_14);
        }
        final String _tmp_15 = HnaTypeConverters.localTimeToString(value.getOrgActualTime());
        if (_tmp_15 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _tmp_15);
        }
        final String _tmp_16 = HnaTypeConverters.localTimeToString(value.getDstActualTime());
        if (_tmp_16 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp_16);
        }
        if (value.getDurationText() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getDurationText());
        }
        final String _tmp_17 = HnaTypeConverters.localTimeToString(value.getDepTime());
        if (_tmp_17 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_17);
        }
        final String _tmp_18 = HnaTypeConverters.localTimeToString(value.getArrTime());
        if (_tmp_18 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_18);
        }
        final int _tmp_19 = value.getFromStatus() ? 1 : 0;
        stmt.bindLong(57, _tmp_19);
        if (value.getCtType() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getCtType());
        }
        if (value.getCtDesc() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getCtDesc());
        }
        final String _tmp_20 = HnaTypeConverters.listToJson(value.getCtFlight());
        if (_tmp_20 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_20);
        }
        final int _tmp_21 = value.getFilterLuggage() ? 1 : 0;
        stmt.bindLong(61, _tmp_21);
        if (value.getFilterReason() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getFilterReason());
        }
        // Reason fields are flattened exactly as in the replace adapter, and all four are bound
        // NULL when the reason is absent.
        final TripStatusReason _tmp_22 = value.getReason();
        if (_tmp_22 != null) {
          if (_tmp_22.getTitle() == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmp_22.getTitle());
          }
          if (_tmp_22.getHead() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmp_22.getHead());
          }
          if (_tmp_22.getContent() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmp_22.getContent());
          }
          if (_tmp_22.getSignature() == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindString(66, _tmp_22.getSignature());
          }
        } else {
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
        }
      }
    };
    this.__deletionAdapterOfTripItem = new EntityDeletionOrUpdateAdapter<TripItem>(__db) {
      @Override
      public String createQuery() {
        // A missing id deletes nothing; the count returned by handle is then 0.
        return "DELETE FROM `trip_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripItem value) {
        // Only the key is bound, so a TripItem with out-of-date field values still deletes the
        // stored row as long as its id matches.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTripItem = new EntityDeletionOrUpdateAdapter<TripItem>(__db) {
      @Override
      public String createQuery() {
        // SET lists the same 66 columns in the same order as the inserts, and the WHERE clause
        // adds a 67th placeholder for the key. If no row has that id, the statement changes
        // nothing and raises no error.
        return "UPDATE OR ABORT `trip_list` SET `id` = ?,`schedule` = ?,`ticket_no` = ?,`flight_no` = ?,`operate_flight_no` = ?,`market_airline_name` = ?,`operate_airline_name` = ?,`operate_carrier` = ?,`share` = ?,`org_status` = ?,`org_approx_status` = ?,`org_date` = ?,`org_time` = ?,`org_weekday` = ?,`org_code` = ?,`org_name` = ?,`org_terminal` = ?,`dst_status` = ?,`dst_date` = ?,`dst_time` = ?,`dst_week_day` = ?,`dst_code` = ?,`dst_name` = ?,`dst_terminal` = ?,`across_day` = ?,`expiry_date` = ?,`expire_time` = ?,`seg_index` = ?,`international` = ?,`external_airline` = ?,`union_type` = ?,`trip_type` = ?,`stop_type` = ?,`stop_over` = ?,`show_boarding_pass` = ?,`ifs_flight_url` = ?,`api_index` = ?,`status` = ?,`status_Text` = ?,`waiting_status` = ?,`delay_name` = ?,`schedule_change` = ?,`div_recode` = ?,`div_recode_cn_name` = ?,`std_local` = ?,`etd_local` = ?,`eta_local` = ?,`org_planned_time` = ?,`dst_planned_time` = ?,`org_expected_time` = ?,`dst_expected_time` = ?,`org_actual_time` = ?,`dst_actual_time` = ?,`duration_text` = ?,`dep_time` = ?,`arr_time` = ?,`from_status` = ?,`ct_type` = ?,`ct_desc` = ?,`ct_flight` = ?,`filter_luggage` = ?,`filter_reason` = ?,`reason_title` = ?,`reason_head` = ?,`reason_content` = ?,`reason_signature` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripItem value) {
        // Index 1 sets id to the same value used in the WHERE clause at index 67, so the key
        // itself never changes through this update.
        stmt.bindLong(1, value.getId());
        if (value.getSchedule() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __TripSchedule_enumToString(value.getSchedule()));
        }
        if (value.getTicketNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTicketNo());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlightNo());
        }
        if (value.getOperateFlightNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOperateFlightNo());
        }
        if (value.getMarketAirlineName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarketAirlineName());
        }
        if (value.getOperateAirlineName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOperateAirlineName());
        }
        if (value.getOperateCarrierCn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOperateCarrierCn());
        }
        final int _tmp = value.getShare() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getOrgStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrgStatus());
        }
        if (value.getOrgApproxStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrgApproxStatus());
        }
        final String _tmp_1 = HnaTypeConverters.localDateToString(value.getOrgDate());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2 = HnaTypeConverters.localTimeToString(value.getOrgTime());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final Integer _tmp_3 = HnaTypeConverters.dayOfWeekToInt(value.getOrgWeekDay());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOrgCode());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrgName());
        }
        if (value.getOrgTerminal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOrgTerminal());
        }
        if (value.getDstStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDstStatus());
        }
        final String _tmp_4 = HnaTypeConverters.localDateToString(value.getDstDate());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5 = HnaTypeConverters.localTimeToString(value.getDstTime());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final Integer _tmp_6 = HnaTypeConverters.dayOfWeekToInt(value.getDstWeekDay());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
        if (value.getDstCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDstCode());
        }
        if (value.getDstName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDstName());
        }
        if (value.getDstTerminal() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDstTerminal());
        }
        if (value.getAcrossDay() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAcrossDay());
        }
        final String _tmp_7 = HnaTypeConverters.localDateToString(value.getExpiryDate());
        if (_tmp_7 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_7);
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getExpireTime());
        }
        if (value.getSegIndex() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSegIndex());
        }
        final int _tmp_8 = value.isInternational() ? 1 : 0;
        stmt.bindLong(29, _tmp_8);
        final int _tmp_9 = value.getExternalAirline() ? 1 : 0;
        stmt.bindLong(30, _tmp_9);
        if (value.getUnionType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUnionType());
        }
        if (value.getTripType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTripType());
        }
        if (value.getStopType() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getStopType());
        }
        stmt.bindLong(34, value.getStopOver());
        final int _tmp_10 = value.getShowBoardingPass() ? 1 : 0;
        stmt.bindLong(35, _tmp_10);
        if (value.getIfsFlightUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getIfsFlightUrl());
        }
        stmt.bindLong(37, value.getApiIndex());
        if (value.getStatus() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getStatus());
        }
        if (value.getStatusText() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getStatusText());
        }
        stmt.bindLong(40, value.getWaitingStatus());
        if (value.getDelayName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDelayName());
        }
        if (value.getScheduleChange() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getScheduleChange());
        }
        if (value.getDivRecode() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getDivRecode());
        }
        if (value.getDivRecodeCnName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getDivRecodeCnName());
        }
        if (value.getStdLocal() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getStdLocal());
        }
        if (value.getEtdLocal() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getEtdLocal());
        }
        if (value.getEtaLocal() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getEtaLocal());
        }
        final String _tmp_11 = HnaTypeConverters.localTimeToString(value.getOrgPlannedTime());
        if (_tmp_11 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, _tmp_11);
        }
        final String _tmp_12 = HnaTypeConverters.localTimeToString(value.getDstPlannedTime());
        if (_tmp_12 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_12);
        }
        final String _tmp_13 = HnaTypeConverters.localTimeToString(value.getOrgExpectedTime());
        if (_tmp_13 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_13);
        }
        final String _tmp_14 = HnaTypeConverters.localTimeToString(value.getDstExpectedTime());
        if (_tmp_14 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_14);
        }
        final String _tmp_15 = HnaTypeConverters.localTimeToString(value.getOrgActualTime());
        if (_tmp_15 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _tmp_15);
        }
        final String _tmp_16 = HnaTypeConverters.localTimeToString(value.getDstActualTime());
        if (_tmp_16 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp_16);
        }
        if (value.getDurationText() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getDurationText());
        }
        final String _tmp_17 = HnaTypeConverters.localTimeToString(value.getDepTime());
        if (_tmp_17 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_17);
        }
        final String _tmp_18 = HnaTypeConverters.localTimeToString(value.getArrTime());
        if (_tmp_18 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_18);
        }
        final int _tmp_19 = value.getFromStatus() ? 1 : 0;
        stmt.bindLong(57, _tmp_19);
        if (value.getCtType() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getCtType());
        }
        if (value.getCtDesc() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getCtDesc());
        }
        final String _tmp_20 = HnaTypeConverters.listToJson(value.getCtFlight());
        if (_tmp_20 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_20);
        }
        final int _tmp_21 = value.getFilterLuggage() ? 1 : 0;
        stmt.bindLong(61, _tmp_21);
        if (value.getFilterReason() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getFilterReason());
        }
        // The reason is flattened into indices 63 to 66 as in the inserts, so an update that
        // clears the reason nulls all four columns of the stored row.
        final TripStatusReason _tmp_22 = value.getReason();
        if (_tmp_22 != null) {
          if (_tmp_22.getTitle() == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmp_22.getTitle());
          }
          if (_tmp_22.getHead() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmp_22.getHead());
          }
          if (_tmp_22.getContent() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmp_22.getContent());
          }
          if (_tmp_22.getSignature() == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindString(66, _tmp_22.getSignature());
          }
        } else {
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
        }
        // Binds the WHERE key. It must remain the last index, one past the 66 SET placeholders.
        stmt.bindLong(67, value.getId());
      }
    };
  }

  // Returns no converter classes, because HnaTypeConverters is called here through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspending insert that writes through the replace adapter and resumes the caller with the row
  // id of the inserted row.
  @Override
  public Object insert(final TripItem trip, final Continuation<? super Long> $completion) {
    // The true argument marks the work as a transaction, so CoroutinesRoom runs the Callable in
    // the database's transaction context rather than on the calling thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Begin, mark successful, end: if insertAndReturnId throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls the write back.
        __db.beginTransaction();
        try {
          // Binds the item through the replace adapter's bind method. A conflicting row is
          // replaced, and the returned Long is the id of the row just written.
          final Long _result = __insertionAdapterOfTripItem.insertAndReturnId(trip);
          // Must come after the write and before the return, so that only a write that completed
          // without throwing is committed.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs even when the insert throws, so the transaction opened above is always closed and
          // the connection is not left inside it.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending delete by primary key that resumes with the number of rows removed, for example 0
  // when no row has the item's id.
  @Override
  public Object delete(final TripItem trip, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id, runs the DELETE and returns the affected-row count, which becomes
          // the method's result.
          final int _tmpResult = __deletionAdapterOfTripItem.handle(trip);
          __db.setTransactionSuccessful();
          return _tmpResult;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending full-row update keyed by id. It resumes with Unit and gives the caller no count, so
  // an update that matched no row looks the same as one that did.
  @Override
  public Object update(final TripItem trip, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count returned by handle is dropped here; the transaction still
          // commits when no row matched.
          __updateAdapterOfTripItem.handle(trip);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits trips joined with trip_passenger on both trip id and ticket number, each wrapped with
  // its passenger, trip-of-passenger and replace-flight lists, and emits again whenever any of
  // four observed tables changes. The SQL is built at call time because the IN list needs one
  // placeholder per schedule element.
  @Override
  public Flow<List<TripAndPassenger>> tripAndPassengersFlow(final List<TripSchedule> schedule) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The newlines and indentation appended here are whitespace only and do not change the meaning
    // of the SQL.
    _stringBuilder.append("\n");
    _stringBuilder.append("    SELECT tl.* FROM trip_list AS tl");
    _stringBuilder.append("\n");
    // INNER JOIN keeps only trips with at least one trip_passenger row matching both id and
    // ticket_no, and it yields one row per such passenger. A trip with two matching passengers
    // therefore appears twice in the emitted list.
    _stringBuilder.append("    INNER JOIN trip_passenger AS tp ON tl.id = tp.trip_id AND tl.ticket_no = tp.ticket_no");
    _stringBuilder.append("\n");
    _stringBuilder.append("    WHERE tl.schedule IN (");
    // Read once and used for both the placeholders and the argument count, so the list must not
    // change between here and the bind loop.
    final int _inputSize = schedule.size();
    // Appends one ? per element, separated by commas; for [Regular, Irregular] the clause becomes
    // tl.schedule IN (?,?). An empty list gives IN (), which matches no row, so the Flow emits
    // empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The ticket_no equality repeats the join condition inside WHERE, giving the same rows the
    // join condition alone would give.
    _stringBuilder.append(") AND tl.ticket_no = tp.ticket_no ");
    _stringBuilder.append("\n");
    // schedule is compared as text, so DESC puts Regular before Irregular, since R sorts after I.
    // Within a schedule, trips sort by org_date and then api_index, both ascending. org_date is
    // compared as stored text, so its order depends on the form localDateToString writes.
    _stringBuilder.append("    ORDER BY tl.schedule DESC, tl.org_date ASC, tl.api_index ASC");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The number of bind slots equals the number of schedule elements, matching the placeholders
    // just written.
    final int _argCount = 0 + _inputSize;
    // acquire takes a statement object sized for _argCount arguments from Room's shared pool. It
    // goes back to the pool only in finalize below, because the Flow re-runs the same statement on
    // every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indices start at 1 and follow list order. A null element is bound as NULL, and schedule
    // IN (NULL) is never true in SQL, so that element matches nothing.
    for (TripSchedule _item : schedule) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __TripSchedule_enumToString(_item));
      }
      _argIndex ++;
    }
    // createFlow re-runs the Callable whenever any listed table is invalidated. All four tables
    // are listed because the result reads trip_list and trip_passenger through the join and
    // trip_of_passenger and trip_replace_flight through the relation loads. The true flag runs
    // each emission's queries inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"trip_passenger",
      "trip_of_passenger","trip_replace_flight","trip_list"}, new Callable<List<TripAndPassenger>>() {
      @Override
      public List<TripAndPassenger> call() throws Exception {
        // The main query and the three relation queries run inside one transaction, so they all
        // read the same state of the database.
        __db.beginTransaction();
        try {
          // Passing true lets DBUtil copy a small enough result into memory, which suits the two
          // passes this method makes over the cursor.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name because the query selects tl.*.
            // getColumnIndexOrThrow fails immediately if a column is missing instead of reading
            // the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
            final int _cursorIndexOfTicketNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_no");
            final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
            // The operate_flight_no column is read into the local named OperateFlightNum; the
            // names differ but the pairing is the same as on the write side.
            final int _cursorIndexOfOperateFlightNum = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_flight_no");
            final int _cursorIndexOfMarketAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "market_airline_name");
            final int _cursorIndexOfOperateAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_airline_name");
            // operate_carrier maps to the OperateCarrierCn value passed to TripItem, the
            // counterpart of getOperateCarrierCn in bind.
            final int _cursorIndexOfOperateCarrierCn = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_carrier");
            final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
            final int _cursorIndexOfOrgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_status");
            final int _cursorIndexOfOrgApproxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_approx_status");
            final int _cursorIndexOfOrgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "org_date");
            final int _cursorIndexOfOrgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_time");
            final int _cursorIndexOfOrgWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "org_weekday");
            final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "org_code");
            final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
            final int _cursorIndexOfOrgTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "org_terminal");
            final int _cursorIndexOfDstStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_status");
            final int _cursorIndexOfDstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_date");
            final int _cursorIndexOfDstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_time");
            final int _cursorIndexOfDstWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_week_day");
            final int _cursorIndexOfDstCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_code");
            final int _cursorIndexOfDstName = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_name");
            final int _cursorIndexOfDstTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_terminal");
            final int _cursorIndexOfAcrossDay = CursorUtil.getColumnIndexOrThrow(_cursor, "across_day");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfSegIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_index");
            final int _cursorIndexOfInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "international");
            final int _cursorIndexOfExternalAirline = CursorUtil.getColumnIndexOrThrow(_cursor, "external_airline");
            final int _cursorIndexOfUnionType = CursorUtil.getColumnIndexOrThrow(_cursor, "union_type");
            final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type");
            final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_type");
            final int _cursorIndexOfStopOver = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_over");
            final int _cursorIndexOfShowBoardingPass = CursorUtil.getColumnIndexOrThrow(_cursor, "show_boarding_pass");
            final int _cursorIndexOfIfsFlightUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ifs_flight_url");
            final int _cursorIndexOfApiIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "api_index");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Looked up as status_Text, the exact spelling used in the write statements.
            final int _cursorIndexOfStatusText = CursorUtil.getColumnIndexOrThrow(_cursor, "status_Text");
            final int _cursorIndexOfWaitingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_status");
            final int _cursorIndexOfDelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "delay_name");
            final int _cursorIndexOfScheduleChange = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_change");
            final int _cursorIndexOfDivRecode = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode");
            final int _cursorIndexOfDivRecodeCnName = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode_cn_name");
            final int _cursorIndexOfStdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "std_local");
            final int _cursorIndexOfEtdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "etd_local");
            final int _cursorIndexOfEtaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "eta_local");
            final int _cursorIndexOfOrgPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_planned_time");
            final int _cursorIndexOfDstPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_planned_time");
            final int _cursorIndexOfOrgExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_expected_time");
            final int _cursorIndexOfDstExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_expected_time");
            final int _cursorIndexOfOrgActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_actual_time");
            final int _cursorIndexOfDstActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_actual_time");
            final int _cursorIndexOfDurationText = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_text");
            final int _cursorIndexOfDepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dep_time");
            final int _cursorIndexOfArrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arr_time");
            final int _cursorIndexOfFromStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "from_status");
            final int _cursorIndexOfCtType = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_type");
            final int _cursorIndexOfCtDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_desc");
            final int _cursorIndexOfCtFlight = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_flight");
            final int _cursorIndexOfFilterLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_luggage");
            final int _cursorIndexOfFilterReason = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_reason");
            final int _cursorIndexOfReasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_title");
            final int _cursorIndexOfReasonHead = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_head");
            final int _cursorIndexOfReasonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_content");
            final int _cursorIndexOfReasonSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_signature");
            // Three maps keyed by trip id, one per relation. Each list is created empty now and
            // filled in place by the fetch helpers, so these same list objects end up inside the
            // results.
            final LongSparseArray<ArrayList<TripPassenger>> _collectionPassenger = new LongSparseArray<ArrayList<TripPassenger>>();
            final LongSparseArray<ArrayList<TripOfPassenger>> _collectionTripOfPassenger = new LongSparseArray<ArrayList<TripOfPassenger>>();
            final LongSparseArray<ArrayList<ReplaceFlight>> _collectionReplaceFlight = new LongSparseArray<ArrayList<ReplaceFlight>>();
            // First pass: collect trip ids so the related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              // Because of the join, the same trip id can appear on several rows. The get-then-put
              // pattern creates a list only the first time a key is seen, so each trip id gets one
              // list per relation.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<TripPassenger> _tmpPassengeres = _collectionPassenger.get(_tmpKey);
              if (_tmpPassengeres == null) {
                _tmpPassengeres = new ArrayList<TripPassenger>();
                _collectionPassenger.put(_tmpKey, _tmpPassengeres);
              }
              // Reads the same id column again for the second map; the value is identical to
              // _tmpKey.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<TripOfPassenger> _tmpTripOfPassengerses = _collectionTripOfPassenger.get(_tmpKey_1);
              if (_tmpTripOfPassengerses == null) {
                _tmpTripOfPassengerses = new ArrayList<TripOfPassenger>();
                _collectionTripOfPassenger.put(_tmpKey_1, _tmpTripOfPassengerses);
              }
              // And again for the replace-flight map; all three maps end up with the same key set.
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ReplaceFlight> _tmpReplaceFlightes = _collectionReplaceFlight.get(_tmpKey_2);
              if (_tmpReplaceFlightes == null) {
                _tmpReplaceFlightes = new ArrayList<ReplaceFlight>();
                _collectionReplaceFlight.put(_tmpKey_2, _tmpReplaceFlightes);
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts again at row
            // 0 after the key-gathering pass.
            _cursor.moveToPosition(-1);
            // Each call runs one query per chunk of up to 999 trip ids and appends the matching
            // child rows to the lists in the map. These loads must finish before the second pass,
            // which only reads the filled lists.
            __fetchRelationshipTripPassengerAscomMelrefenAirlinesDataModelTripsTripPassenger(_collectionPassenger);
            __fetchRelationshipTripOfPassengerAscomMelrefenAirlinesDataModelTripsTripOfPassenger(_collectionTripOfPassenger);
            __fetchRelationshipReplaceFlightAscomMelrefenAirlinesDataModelTripsReplaceFlight(_collectionReplaceFlight);
            // Sized to the cursor's row count, which with the join is the number of trip-passenger
            // pairs rather than distinct trips.
            final List<TripAndPassenger> _result = new ArrayList<TripAndPassenger>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TripItem _item_1;
              // The trip is left null only when every one of the 66 selected columns is NULL; any
              // non-null column, such as the id, produces a TripItem. The relation lists are
              // attached either way.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSchedule) && _cursor.isNull(_cursorIndexOfTicketNo) && _cursor.isNull(_cursorIndexOfFlightNo) && _cursor.isNull(_cursorIndexOfOperateFlightNum) && _cursor.isNull(_cursorIndexOfMarketAirlineName) && _cursor.isNull(_cursorIndexOfOperateAirlineName) && _cursor.isNull(_cursorIndexOfOperateCarrierCn) && _cursor.isNull(_cursorIndexOfShare) && _cursor.isNull(_cursorIndexOfOrgStatus) && _cursor.isNull(_cursorIndexOfOrgApproxStatus) && _cursor.isNull(_cursorIndexOfOrgDate) && _cursor.isNull(_cursorIndexOfOrgTime) && _cursor.isNull(_cursorIndexOfOrgWeekDay) && _cursor.isNull(_cursorIndexOfOrgCode) && _cursor.isNull(_cursorIndexOfOrgName) && _cursor.isNull(_cursorIndexOfOrgTerminal) && _cursor.isNull(_cursorIndexOfDstStatus) && _cursor.isNull(_cursorIndexOfDstDate) && _cursor.isNull(_cursorIndexOfDstTime) && _cursor.isNull(_cursorIndexOfDstWeekDay) && _cursor.isNull(_cursorIndexOfDstCode) && _cursor.isNull(_cursorIndexOfDstName) && _cursor.isNull(_cursorIndexOfDstTerminal) && _cursor.isNull(_cursorIndexOfAcrossDay) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfSegIndex) && _cursor.isNull(_cursorIndexOfInternational) && _cursor.isNull(_cursorIndexOfExternalAirline) && _cursor.isNull(_cursorIndexOfUnionType) && _cursor.isNull(_cursorIndexOfTripType) && _cursor.isNull(_cursorIndexOfStopType) && _cursor.isNull(_cursorIndexOfStopOver) && _cursor.isNull(_cursorIndexOfShowBoardingPass) && _cursor.isNull(_cursorIndexOfIfsFlightUrl) && _cursor.isNull(_cursorIndexOfApiIndex) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStatusText) && _cursor.isNull(_cursorIndexOfWaitingStatus) && _cursor.isNull(_cursorIndexOfDelayName) && _cursor.isNull(_cursorIndexOfScheduleChange) && _cursor.isNull(_cursorIndexOfDivRecode) && _cursor.isNull(_cursorIndexOfDivRecodeCnName) && _cursor.isNull(_cursorIndexOfStdLocal) && _cursor.isNull(_cursorIndexOfEtdLocal) && _cursor.isNull(_cursorIndexOfEtaLocal) && _cursor.isNull(_cursorIndexOfOrgPlannedTime) && _cursor.isNull(_cursorIndexOfDstPlannedTime) && _cursor.isNull(_cursorIndexOfOrgExpectedTime) && _cursor.isNull(_cursorIndexOfDstExpectedTime) && _cursor.isNull(_cursorIndexOfOrgActualTime) && _cursor.isNull(_cursorIndexOfDstActualTime) && _cursor.isNull(_cursorIndexOfDurationText) && _cursor.isNull(_cursorIndexOfDepTime) && _cursor.isNull(_cursorIndexOfArrTime) && _cursor.isNull(_cursorIndexOfFromStatus) && _cursor.isNull(_cursorIndexOfCtType) && _cursor.isNull(_cursorIndexOfCtDesc) && _cursor.isNull(_cursorIndexOfCtFlight) && _cursor.isNull(_cursorIndexOfFilterLuggage) && _cursor.isNull(_cursorIndexOfFilterReason) && _cursor.isNull(_cursorIndexOfReasonTitle) && _cursor.isNull(_cursorIndexOfReasonHead) && _cursor.isNull(_cursorIndexOfReasonContent) && _cursor.isNull(_cursorIndexOfReasonSignature)) {
                _item_1 = null;
              } else {
                final long _tmpId;
                // id is read as a primitive long with no null check.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final TripSchedule _tmpSchedule;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfSchedule);
                }
                // Text from the schedule column goes back to the enum. NULL gives a null schedule,
                // and any text other than Regular or Irregular throws IllegalArgumentException and
                // fails the whole emission.
                _tmpSchedule = __TripSchedule_stringToEnum(_tmp_1);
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
                final String _tmpOperateFlightNum;
                if (_cursor.isNull(_cursorIndexOfOperateFlightNum)) {
                  _tmpOperateFlightNum = null;
                } else {
                  _tmpOperateFlightNum = _cursor.getString(_cursorIndexOfOperateFlightNum);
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
                final String _tmpOperateCarrierCn;
                if (_cursor.isNull(_cursorIndexOfOperateCarrierCn)) {
                  _tmpOperateCarrierCn = null;
                } else {
                  _tmpOperateCarrierCn = _cursor.getString(_cursorIndexOfOperateCarrierCn);
                }
                final boolean _tmpShare;
                final int _tmp_2;
                // Integer flag to boolean: 0 is false and any other value is true, so a stored 1
                // and a stored 2 both read as true.
                _tmp_2 = _cursor.getInt(_cursorIndexOfShare);
                _tmpShare = _tmp_2 != 0;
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
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfOrgDate)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfOrgDate);
                }
                // Null text is passed straight to the converter, so a NULL org_date becomes
                // whatever stringToLocalDate returns for null.
                _tmpOrgDate = HnaTypeConverters.stringToLocalDate(_tmp_3);
                final LocalTime _tmpOrgTime;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOrgTime)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfOrgTime);
                }
                _tmpOrgTime = HnaTypeConverters.stringToLocalTime(_tmp_4);
                final DayOfWeek _tmpOrgWeekDay;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfOrgWeekDay)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfOrgWeekDay);
                }
                // Weekday integers are boxed so that a NULL column reaches intToDayOfWeek as a
                // null Integer instead of being read as 0 by getInt.
                _tmpOrgWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_5);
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
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfDstDate)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfDstDate);
                }
                _tmpDstDate = HnaTypeConverters.stringToLocalDate(_tmp_6);
                final LocalTime _tmpDstTime;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDstTime)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfDstTime);
                }
                _tmpDstTime = HnaTypeConverters.stringToLocalTime(_tmp_7);
                final DayOfWeek _tmpDstWeekDay;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDstWeekDay)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfDstWeekDay);
                }
                _tmpDstWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_8);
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
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getString(_cursorIndexOfExpiryDate);
                }
                // expiry_date is the third date column and uses the same converter; expire_time,
                // read next, stays a plain string.
                _tmpExpiryDate = HnaTypeConverters.stringToLocalDate(_tmp_9);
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
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfInternational);
                _tmpInternational = _tmp_10 != 0;
                final boolean _tmpExternalAirline;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfExternalAirline);
                _tmpExternalAirline = _tmp_11 != 0;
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
                final int _tmpStopOver;
                // stop_over is read with getInt and no null check, matching the always-bound
                // primitive on the write side.
                _tmpStopOver = _cursor.getInt(_cursorIndexOfStopOver);
                final boolean _tmpShowBoardingPass;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfShowBoardingPass);
                _tmpShowBoardingPass = _tmp_12 != 0;
                final String _tmpIfsFlightUrl;
                if (_cursor.isNull(_cursorIndexOfIfsFlightUrl)) {
                  _tmpIfsFlightUrl = null;
                } else {
                  _tmpIfsFlightUrl = _cursor.getString(_cursorIndexOfIfsFlightUrl);
                }
                final int _tmpApiIndex;
                // api_index, used for ordering, is read back as a primitive int.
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
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfOrgPlannedTime)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getString(_cursorIndexOfOrgPlannedTime);
                }
                _tmpOrgPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_13);
                final LocalTime _tmpDstPlannedTime;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfDstPlannedTime)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getString(_cursorIndexOfDstPlannedTime);
                }
                _tmpDstPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_14);
                final LocalTime _tmpOrgExpectedTime;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfOrgExpectedTime)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getString(_cursorIndexOfOrgExpectedTime);
                }
                _tmpOrgExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_15);
                final LocalTime _tmpDstExpectedTime;
                final String _tmp_16;
                if (_cursor.isNull(_cursorIndexOfDstExpectedTime)) {
                  _tmp_16 = null;
                } else {
                  _tmp_16 = _cursor.getString(_cursorIndexOfDstExpectedTime);
                }
                _tmpDstExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_16);
                final LocalTime _tmpOrgActualTime;
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfOrgActualTime)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getString(_cursorIndexOfOrgActualTime);
                }
                _tmpOrgActualTime = HnaTypeConverters.stringToLocalTime(_tmp_17);
                final LocalTime _tmpDstActualTime;
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfDstActualTime)) {
                  _tmp_18 = null;
                } else {
                  _tmp_18 = _cursor.getString(_cursorIndexOfDstActualTime);
                }
                _tmpDstActualTime = HnaTypeConverters.stringToLocalTime(_tmp_18);
                final String _tmpDurationText;
                if (_cursor.isNull(_cursorIndexOfDurationText)) {
                  _tmpDurationText = null;
                } else {
                  _tmpDurationText = _cursor.getString(_cursorIndexOfDurationText);
                }
                final LocalTime _tmpDepTime;
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfDepTime)) {
                  _tmp_19 = null;
                } else {
                  _tmp_19 = _cursor.getString(_cursorIndexOfDepTime);
                }
                _tmpDepTime = HnaTypeConverters.stringToLocalTime(_tmp_19);
                final LocalTime _tmpArrTime;
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfArrTime)) {
                  _tmp_20 = null;
                } else {
                  _tmp_20 = _cursor.getString(_cursorIndexOfArrTime);
                }
                _tmpArrTime = HnaTypeConverters.stringToLocalTime(_tmp_20);
                final boolean _tmpFromStatus;
                final int _tmp_21;
                _tmp_21 = _cursor.getInt(_cursorIndexOfFromStatus);
                _tmpFromStatus = _tmp_21 != 0;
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
                final List _tmpCtFlight;
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfCtFlight)) {
                  _tmp_22 = null;
                } else {
                  _tmp_22 = _cursor.getString(_cursorIndexOfCtFlight);
                }
                // ct_flight text is parsed back into a list by stringToCtFlightList. The raw List
                // type here carries whatever element type that converter produces.
                _tmpCtFlight = HnaTypeConverters.stringToCtFlightList(_tmp_22);
                final boolean _tmpFilterLuggage;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfFilterLuggage);
                _tmpFilterLuggage = _tmp_23 != 0;
                final String _tmpFilterReason;
                if (_cursor.isNull(_cursorIndexOfFilterReason)) {
                  _tmpFilterReason = null;
                } else {
                  _tmpFilterReason = _cursor.getString(_cursorIndexOfFilterReason);
                }
                final TripStatusReason _tmpReason;
                // A TripStatusReason is built only if at least one of the four reason columns is
                // non-null, the inverse of the write side, which stores four NULLs for a null
                // reason.
                if (!(_cursor.isNull(_cursorIndexOfReasonTitle) && _cursor.isNull(_cursorIndexOfReasonHead) && _cursor.isNull(_cursorIndexOfReasonContent) && _cursor.isNull(_cursorIndexOfReasonSignature))) {
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfReasonTitle)) {
                    _tmpTitle = null;
                  } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfReasonTitle);
                  }
                  final String _tmpHead;
                  if (_cursor.isNull(_cursorIndexOfReasonHead)) {
                    _tmpHead = null;
                  } else {
                    _tmpHead = _cursor.getString(_cursorIndexOfReasonHead);
                  }
                  final String _tmpContent;
                  if (_cursor.isNull(_cursorIndexOfReasonContent)) {
                    _tmpContent = null;
                  } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfReasonContent);
                  }
                  final String _tmpSignature;
                  if (_cursor.isNull(_cursorIndexOfReasonSignature)) {
                    _tmpSignature = null;
                  } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfReasonSignature);
                  }
                  // Any reason part whose column is NULL reaches the constructor as null, so a
                  // partly filled reason keeps its gaps.
                  _tmpReason = new TripStatusReason(_tmpTitle,_tmpHead,_tmpContent,_tmpSignature);
                } else {
                  _tmpReason = null;
                }
                // Arguments follow the TripItem constructor, not the column order: the reason
                // comes after the arr time and before the from-status flag. A new field must
                // therefore be placed at its constructor position here and in the other three
                // readers of full trip rows.
                _item_1 = new TripItem(_tmpId,_tmpSchedule,_tmpTicketNo,_tmpFlightNo,_tmpOperateFlightNum,_tmpMarketAirlineName,_tmpOperateAirlineName,_tmpOperateCarrierCn,_tmpShare,_tmpOrgStatus,_tmpOrgApproxStatus,_tmpOrgDate,_tmpOrgTime,_tmpOrgWeekDay,_tmpOrgCode,_tmpOrgName,_tmpOrgTerminal,_tmpDstStatus,_tmpDstDate,_tmpDstTime,_tmpDstWeekDay,_tmpDstCode,_tmpDstName,_tmpDstTerminal,_tmpAcrossDay,_tmpExpiryDate,_tmpExpireTime,_tmpSegIndex,_tmpInternational,_tmpExternalAirline,_tmpUnionType,_tmpTripType,_tmpStopType,_tmpStopOver,_tmpShowBoardingPass,_tmpIfsFlightUrl,_tmpApiIndex,_tmpStatus,_tmpStatusText,_tmpWaitingStatus,_tmpDelayName,_tmpScheduleChange,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal,_tmpOrgPlannedTime,_tmpDstPlannedTime,_tmpOrgExpectedTime,_tmpDstExpectedTime,_tmpOrgActualTime,_tmpDstActualTime,_tmpDurationText,_tmpDepTime,_tmpArrTime,_tmpReason,_tmpFromStatus,_tmpCtType,_tmpCtDesc,_tmpCtFlight,_tmpFilterLuggage,_tmpFilterReason);
              }
              // Looks the lists up again by the row's id. Every id was put in the first pass, so
              // the empty-list fallback applies only if a key is missing; rows for the same trip
              // share the same list instances.
              ArrayList<TripPassenger> _tmpPassengersCollection = _collectionPassenger.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpPassengersCollection == null) {
                _tmpPassengersCollection = new ArrayList<TripPassenger>();
              }
              ArrayList<TripOfPassenger> _tmpTripofpassengerCollection = _collectionTripOfPassenger.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTripofpassengerCollection == null) {
                _tmpTripofpassengerCollection = new ArrayList<TripOfPassenger>();
              }
              ArrayList<ReplaceFlight> _tmpReplaceFlightsCollection = _collectionReplaceFlight.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpReplaceFlightsCollection == null) {
                _tmpReplaceFlightsCollection = new ArrayList<ReplaceFlight>();
              }
              // Each cursor row yields one TripAndPassenger, so results keep the SQL order, join
              // duplicates included. The passenger list holds every trip_passenger row with this
              // trip_id, whatever its ticket number, because the relation load filters by trip_id
              // alone.
              _result.add(new TripAndPassenger(_item_1,_tmpPassengersCollection,_tmpTripofpassengerCollection,_tmpReplaceFlightsCollection));
            }
            // Marks the read transaction successful so that endTransaction commits rather than
            // rolls back; nothing was written, so the commit changes no data.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed in its own finally before the transaction ends, so it is
            // released even when mapping a row throws.
            _cursor.close();
          }
        } finally {
          // Closes the transaction on every path, including a throw from the relation loads or the
          // enum converter.
          __db.endTransaction();
        }
      }

      // The pooled statement is released when this Callable is garbage-collected. The Flow may run
      // it many times, and no single run knows that it is the last.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending lookup of one trip by primary key that resumes with the TripItem, or with null when
  // no row has that id. Related passenger and flight rows are not loaded.
  @Override
  public Object findTripById(final long id, final Continuation<? super TripItem> $completion) {
    final String _sql = "SELECT * FROM trip_list WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is the only argument and is bound before the work is scheduled, so the statement is
    // complete when the Callable runs.
    _statement.bindLong(_argIndex, id);
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction; a single SELECT needs none.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TripItem>() {
      @Override
      public TripItem call() throws Exception {
        // false asks DBUtil not to copy the cursor, since it is read only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name in the SELECT * result; a column this mapping expects but
          // the table lacks raises an exception here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
          final int _cursorIndexOfTicketNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_no");
          final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
          final int _cursorIndexOfOperateFlightNum = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_flight_no");
          final int _cursorIndexOfMarketAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "market_airline_name");
          final int _cursorIndexOfOperateAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_airline_name");
          final int _cursorIndexOfOperateCarrierCn = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_carrier");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfOrgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_status");
          final int _cursorIndexOfOrgApproxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_approx_status");
          final int _cursorIndexOfOrgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "org_date");
          final int _cursorIndexOfOrgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_time");
          final int _cursorIndexOfOrgWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "org_weekday");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "org_code");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
          final int _cursorIndexOfOrgTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "org_terminal");
          final int _cursorIndexOfDstStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_status");
          final int _cursorIndexOfDstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_date");
          final int _cursorIndexOfDstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_time");
          final int _cursorIndexOfDstWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_week_day");
          final int _cursorIndexOfDstCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_code");
          final int _cursorIndexOfDstName = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_name");
          final int _cursorIndexOfDstTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_terminal");
          final int _cursorIndexOfAcrossDay = CursorUtil.getColumnIndexOrThrow(_cursor, "across_day");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfSegIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_index");
          final int _cursorIndexOfInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "international");
          final int _cursorIndexOfExternalAirline = CursorUtil.getColumnIndexOrThrow(_cursor, "external_airline");
          final int _cursorIndexOfUnionType = CursorUtil.getColumnIndexOrThrow(_cursor, "union_type");
          final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_type");
          final int _cursorIndexOfStopOver = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_over");
          final int _cursorIndexOfShowBoardingPass = CursorUtil.getColumnIndexOrThrow(_cursor, "show_boarding_pass");
          final int _cursorIndexOfIfsFlightUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ifs_flight_url");
          final int _cursorIndexOfApiIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "api_index");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusText = CursorUtil.getColumnIndexOrThrow(_cursor, "status_Text");
          final int _cursorIndexOfWaitingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_status");
          final int _cursorIndexOfDelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "delay_name");
          final int _cursorIndexOfScheduleChange = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_change");
          final int _cursorIndexOfDivRecode = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode");
          final int _cursorIndexOfDivRecodeCnName = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode_cn_name");
          final int _cursorIndexOfStdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "std_local");
          final int _cursorIndexOfEtdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "etd_local");
          final int _cursorIndexOfEtaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "eta_local");
          final int _cursorIndexOfOrgPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_planned_time");
          final int _cursorIndexOfDstPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_planned_time");
          final int _cursorIndexOfOrgExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_expected_time");
          final int _cursorIndexOfDstExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_expected_time");
          final int _cursorIndexOfOrgActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_actual_time");
          final int _cursorIndexOfDstActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_actual_time");
          final int _cursorIndexOfDurationText = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_text");
          final int _cursorIndexOfDepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dep_time");
          final int _cursorIndexOfArrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arr_time");
          final int _cursorIndexOfFromStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "from_status");
          final int _cursorIndexOfCtType = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_type");
          final int _cursorIndexOfCtDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_desc");
          final int _cursorIndexOfCtFlight = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_flight");
          final int _cursorIndexOfFilterLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_luggage");
          final int _cursorIndexOfFilterReason = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_reason");
          final int _cursorIndexOfReasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_title");
          final int _cursorIndexOfReasonHead = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_head");
          final int _cursorIndexOfReasonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_content");
          final int _cursorIndexOfReasonSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_signature");
          final TripItem _result;
          // Only the first row is mapped and any further rows are ignored. moveToFirst returns
          // false on an empty result, which leads to the null below.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TripSchedule _tmpSchedule;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSchedule);
            }
            // A stored schedule other than Regular or Irregular throws here and fails this lookup
            // instead of returning null.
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
            final String _tmpOperateFlightNum;
            if (_cursor.isNull(_cursorIndexOfOperateFlightNum)) {
              _tmpOperateFlightNum = null;
            } else {
              _tmpOperateFlightNum = _cursor.getString(_cursorIndexOfOperateFlightNum);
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
            final String _tmpOperateCarrierCn;
            if (_cursor.isNull(_cursorIndexOfOperateCarrierCn)) {
              _tmpOperateCarrierCn = null;
            } else {
              _tmpOperateCarrierCn = _cursor.getString(_cursorIndexOfOperateCarrierCn);
            }
            final boolean _tmpShare;
            final int _tmp_1;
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
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrgDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrgDate);
            }
            _tmpOrgDate = HnaTypeConverters.stringToLocalDate(_tmp_2);
            final LocalTime _tmpOrgTime;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrgTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrgTime);
            }
            _tmpOrgTime = HnaTypeConverters.stringToLocalTime(_tmp_3);
            final DayOfWeek _tmpOrgWeekDay;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOrgWeekDay)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfOrgWeekDay);
            }
            // Same boxed weekday handling as the other readers: a NULL column reaches
            // intToDayOfWeek as null, not as 0.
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
            final TripStatusReason _tmpReason;
            // The reason is rebuilt only when some reason column is non-null, as in the other
            // readers.
            if (!(_cursor.isNull(_cursorIndexOfReasonTitle) && _cursor.isNull(_cursorIndexOfReasonHead) && _cursor.isNull(_cursorIndexOfReasonContent) && _cursor.isNull(_cursorIndexOfReasonSignature))) {
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfReasonTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfReasonTitle);
              }
              final String _tmpHead;
              if (_cursor.isNull(_cursorIndexOfReasonHead)) {
                _tmpHead = null;
              } else {
                _tmpHead = _cursor.getString(_cursorIndexOfReasonHead);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfReasonContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfReasonContent);
              }
              final String _tmpSignature;
              if (_cursor.isNull(_cursorIndexOfReasonSignature)) {
                _tmpSignature = null;
              } else {
                _tmpSignature = _cursor.getString(_cursorIndexOfReasonSignature);
              }
              _tmpReason = new TripStatusReason(_tmpTitle,_tmpHead,_tmpContent,_tmpSignature);
            } else {
              _tmpReason = null;
            }
            // Built with the same argument order as the other TripItem readers, with the reason
            // between the arr time and the from-status flag.
            _result = new TripItem(_tmpId,_tmpSchedule,_tmpTicketNo,_tmpFlightNo,_tmpOperateFlightNum,_tmpMarketAirlineName,_tmpOperateAirlineName,_tmpOperateCarrierCn,_tmpShare,_tmpOrgStatus,_tmpOrgApproxStatus,_tmpOrgDate,_tmpOrgTime,_tmpOrgWeekDay,_tmpOrgCode,_tmpOrgName,_tmpOrgTerminal,_tmpDstStatus,_tmpDstDate,_tmpDstTime,_tmpDstWeekDay,_tmpDstCode,_tmpDstName,_tmpDstTerminal,_tmpAcrossDay,_tmpExpiryDate,_tmpExpireTime,_tmpSegIndex,_tmpInternational,_tmpExternalAirline,_tmpUnionType,_tmpTripType,_tmpStopType,_tmpStopOver,_tmpShowBoardingPass,_tmpIfsFlightUrl,_tmpApiIndex,_tmpStatus,_tmpStatusText,_tmpWaitingStatus,_tmpDelayName,_tmpScheduleChange,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal,_tmpOrgPlannedTime,_tmpDstPlannedTime,_tmpOrgExpectedTime,_tmpDstExpectedTime,_tmpOrgActualTime,_tmpDstActualTime,_tmpDurationText,_tmpDepTime,_tmpArrTime,_tmpReason,_tmpFromStatus,_tmpCtType,_tmpCtDesc,_tmpCtFlight,_tmpFilterLuggage,_tmpFilterReason);
          } else {
            // No matching row: the coroutine resumes with null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Flow methods, this statement is used once, so it goes back to the pool as
          // soon as the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending one-shot read of the trips whose schedule is in the given list, without passenger
  // or flight relations, in the same order as the Flow variants.
  @Override
  public Object tripList(final List<TripSchedule> tripSchedule,
      final Continuation<? super List<TripItem>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per element; an empty tripSchedule list gives IN () and an
    // empty result.
    _stringBuilder.append("SELECT * FROM trip_list WHERE schedule IN (");
    final int _inputSize = tripSchedule.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same order as the joined Flow: Regular before Irregular by text comparison, then org_date
    // and api_index ascending.
    _stringBuilder.append(") ORDER BY schedule DESC, org_date ASC, api_index ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order from index 1; a null element matches no row.
    for (TripSchedule _item : tripSchedule) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __TripSchedule_enumToString(_item));
      }
      _argIndex ++;
    }
    // Cancelling the calling coroutine cancels this query through the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a single SELECT without relations runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TripItem>>() {
      @Override
      public List<TripItem> call() throws Exception {
        // Read in one pass, so the cursor is not copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
          final int _cursorIndexOfTicketNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_no");
          final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
          final int _cursorIndexOfOperateFlightNum = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_flight_no");
          final int _cursorIndexOfMarketAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "market_airline_name");
          final int _cursorIndexOfOperateAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_airline_name");
          final int _cursorIndexOfOperateCarrierCn = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_carrier");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfOrgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_status");
          final int _cursorIndexOfOrgApproxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_approx_status");
          final int _cursorIndexOfOrgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "org_date");
          final int _cursorIndexOfOrgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_time");
          final int _cursorIndexOfOrgWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "org_weekday");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "org_code");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
          final int _cursorIndexOfOrgTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "org_terminal");
          final int _cursorIndexOfDstStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_status");
          final int _cursorIndexOfDstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_date");
          final int _cursorIndexOfDstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_time");
          final int _cursorIndexOfDstWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_week_day");
          final int _cursorIndexOfDstCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_code");
          final int _cursorIndexOfDstName = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_name");
          final int _cursorIndexOfDstTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_terminal");
          final int _cursorIndexOfAcrossDay = CursorUtil.getColumnIndexOrThrow(_cursor, "across_day");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfSegIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_index");
          final int _cursorIndexOfInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "international");
          final int _cursorIndexOfExternalAirline = CursorUtil.getColumnIndexOrThrow(_cursor, "external_airline");
          final int _cursorIndexOfUnionType = CursorUtil.getColumnIndexOrThrow(_cursor, "union_type");
          final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_type");
          final int _cursorIndexOfStopOver = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_over");
          final int _cursorIndexOfShowBoardingPass = CursorUtil.getColumnIndexOrThrow(_cursor, "show_boarding_pass");
          final int _cursorIndexOfIfsFlightUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ifs_flight_url");
          final int _cursorIndexOfApiIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "api_index");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusText = CursorUtil.getColumnIndexOrThrow(_cursor, "status_Text");
          final int _cursorIndexOfWaitingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_status");
          final int _cursorIndexOfDelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "delay_name");
          final int _cursorIndexOfScheduleChange = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_change");
          final int _cursorIndexOfDivRecode = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode");
          final int _cursorIndexOfDivRecodeCnName = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode_cn_name");
          final int _cursorIndexOfStdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "std_local");
          final int _cursorIndexOfEtdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "etd_local");
          final int _cursorIndexOfEtaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "eta_local");
          final int _cursorIndexOfOrgPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_planned_time");
          final int _cursorIndexOfDstPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_planned_time");
          final int _cursorIndexOfOrgExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_expected_time");
          final int _cursorIndexOfDstExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_expected_time");
          final int _cursorIndexOfOrgActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_actual_time");
          final int _cursorIndexOfDstActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_actual_time");
          final int _cursorIndexOfDurationText = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_text");
          final int _cursorIndexOfDepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dep_time");
          final int _cursorIndexOfArrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arr_time");
          final int _cursorIndexOfFromStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "from_status");
          final int _cursorIndexOfCtType = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_type");
          final int _cursorIndexOfCtDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_desc");
          final int _cursorIndexOfCtFlight = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_flight");
          final int _cursorIndexOfFilterLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_luggage");
          final int _cursorIndexOfFilterReason = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_reason");
          final int _cursorIndexOfReasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_title");
          final int _cursorIndexOfReasonHead = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_head");
          final int _cursorIndexOfReasonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_content");
          final int _cursorIndexOfReasonSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_signature");
          // Sized from the cursor's row count; each row becomes exactly one TripItem.
          final List<TripItem> _result = new ArrayList<TripItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TripItem _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TripSchedule _tmpSchedule;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSchedule);
            }
            // An unknown schedule string throws and fails the whole call, not just this row.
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
            final String _tmpOperateFlightNum;
            if (_cursor.isNull(_cursorIndexOfOperateFlightNum)) {
              _tmpOperateFlightNum = null;
            } else {
              _tmpOperateFlightNum = _cursor.getString(_cursorIndexOfOperateFlightNum);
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
            final String _tmpOperateCarrierCn;
            if (_cursor.isNull(_cursorIndexOfOperateCarrierCn)) {
              _tmpOperateCarrierCn = null;
            } else {
              _tmpOperateCarrierCn = _cursor.getString(_cursorIndexOfOperateCarrierCn);
            }
            final boolean _tmpShare;
            final int _tmp_2;
            // share is the first of the boolean columns; as everywhere here, non-zero reads as
            // true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfShare);
            _tmpShare = _tmp_2 != 0;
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrgDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrgDate);
            }
            _tmpOrgDate = HnaTypeConverters.stringToLocalDate(_tmp_3);
            final LocalTime _tmpOrgTime;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOrgTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfOrgTime);
            }
            _tmpOrgTime = HnaTypeConverters.stringToLocalTime(_tmp_4);
            final DayOfWeek _tmpOrgWeekDay;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOrgWeekDay)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfOrgWeekDay);
            }
            _tmpOrgWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_5);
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDstDate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDstDate);
            }
            _tmpDstDate = HnaTypeConverters.stringToLocalDate(_tmp_6);
            final LocalTime _tmpDstTime;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDstTime)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDstTime);
            }
            _tmpDstTime = HnaTypeConverters.stringToLocalTime(_tmp_7);
            final DayOfWeek _tmpDstWeekDay;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDstWeekDay)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfDstWeekDay);
            }
            _tmpDstWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_8);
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
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            _tmpExpiryDate = HnaTypeConverters.stringToLocalDate(_tmp_9);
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
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfInternational);
            _tmpInternational = _tmp_10 != 0;
            final boolean _tmpExternalAirline;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfExternalAirline);
            _tmpExternalAirline = _tmp_11 != 0;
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
            final int _tmpStopOver;
            _tmpStopOver = _cursor.getInt(_cursorIndexOfStopOver);
            final boolean _tmpShowBoardingPass;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfShowBoardingPass);
            _tmpShowBoardingPass = _tmp_12 != 0;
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
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfOrgPlannedTime)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfOrgPlannedTime);
            }
            _tmpOrgPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_13);
            final LocalTime _tmpDstPlannedTime;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfDstPlannedTime)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfDstPlannedTime);
            }
            _tmpDstPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_14);
            final LocalTime _tmpOrgExpectedTime;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfOrgExpectedTime)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfOrgExpectedTime);
            }
            _tmpOrgExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_15);
            final LocalTime _tmpDstExpectedTime;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfDstExpectedTime)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfDstExpectedTime);
            }
            _tmpDstExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_16);
            final LocalTime _tmpOrgActualTime;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfOrgActualTime)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfOrgActualTime);
            }
            _tmpOrgActualTime = HnaTypeConverters.stringToLocalTime(_tmp_17);
            final LocalTime _tmpDstActualTime;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfDstActualTime)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfDstActualTime);
            }
            _tmpDstActualTime = HnaTypeConverters.stringToLocalTime(_tmp_18);
            final String _tmpDurationText;
            if (_cursor.isNull(_cursorIndexOfDurationText)) {
              _tmpDurationText = null;
            } else {
              _tmpDurationText = _cursor.getString(_cursorIndexOfDurationText);
            }
            final LocalTime _tmpDepTime;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfDepTime)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfDepTime);
            }
            _tmpDepTime = HnaTypeConverters.stringToLocalTime(_tmp_19);
            final LocalTime _tmpArrTime;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfArrTime)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfArrTime);
            }
            _tmpArrTime = HnaTypeConverters.stringToLocalTime(_tmp_20);
            final boolean _tmpFromStatus;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfFromStatus);
            _tmpFromStatus = _tmp_21 != 0;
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
            final List _tmpCtFlight;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfCtFlight)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfCtFlight);
            }
            // The ct_flight list is rebuilt from its JSON text by the same converter the Flow
            // readers use.
            _tmpCtFlight = HnaTypeConverters.stringToCtFlightList(_tmp_22);
            final boolean _tmpFilterLuggage;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfFilterLuggage);
            _tmpFilterLuggage = _tmp_23 != 0;
            final String _tmpFilterReason;
            if (_cursor.isNull(_cursorIndexOfFilterReason)) {
              _tmpFilterReason = null;
            } else {
              _tmpFilterReason = _cursor.getString(_cursorIndexOfFilterReason);
            }
            final TripStatusReason _tmpReason;
            // Four NULL reason columns give a null reason; any non-null part gives a
            // TripStatusReason.
            if (!(_cursor.isNull(_cursorIndexOfReasonTitle) && _cursor.isNull(_cursorIndexOfReasonHead) && _cursor.isNull(_cursorIndexOfReasonContent) && _cursor.isNull(_cursorIndexOfReasonSignature))) {
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfReasonTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfReasonTitle);
              }
              final String _tmpHead;
              if (_cursor.isNull(_cursorIndexOfReasonHead)) {
                _tmpHead = null;
              } else {
                _tmpHead = _cursor.getString(_cursorIndexOfReasonHead);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfReasonContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfReasonContent);
              }
              final String _tmpSignature;
              if (_cursor.isNull(_cursorIndexOfReasonSignature)) {
                _tmpSignature = null;
              } else {
                _tmpSignature = _cursor.getString(_cursorIndexOfReasonSignature);
              }
              _tmpReason = new TripStatusReason(_tmpTitle,_tmpHead,_tmpContent,_tmpSignature);
            } else {
              _tmpReason = null;
            }
            // Constructor arguments follow the shared order; any change to TripItem's parameters
            // must be made in all four full-row readers.
            _item_1 = new TripItem(_tmpId,_tmpSchedule,_tmpTicketNo,_tmpFlightNo,_tmpOperateFlightNum,_tmpMarketAirlineName,_tmpOperateAirlineName,_tmpOperateCarrierCn,_tmpShare,_tmpOrgStatus,_tmpOrgApproxStatus,_tmpOrgDate,_tmpOrgTime,_tmpOrgWeekDay,_tmpOrgCode,_tmpOrgName,_tmpOrgTerminal,_tmpDstStatus,_tmpDstDate,_tmpDstTime,_tmpDstWeekDay,_tmpDstCode,_tmpDstName,_tmpDstTerminal,_tmpAcrossDay,_tmpExpiryDate,_tmpExpireTime,_tmpSegIndex,_tmpInternational,_tmpExternalAirline,_tmpUnionType,_tmpTripType,_tmpStopType,_tmpStopOver,_tmpShowBoardingPass,_tmpIfsFlightUrl,_tmpApiIndex,_tmpStatus,_tmpStatusText,_tmpWaitingStatus,_tmpDelayName,_tmpScheduleChange,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal,_tmpOrgPlannedTime,_tmpDstPlannedTime,_tmpOrgExpectedTime,_tmpDstExpectedTime,_tmpOrgActualTime,_tmpDstActualTime,_tmpDurationText,_tmpDepTime,_tmpArrTime,_tmpReason,_tmpFromStatus,_tmpCtType,_tmpCtDesc,_tmpCtFlight,_tmpFilterLuggage,_tmpFilterReason);
            _result.add(_item_1);
          }
          // Returns an empty list, never null, when no trip matches.
          return _result;
        } finally {
          _cursor.close();
          // Released right after the cursor is closed, because this one-shot query never reuses
          // the statement.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of the same query as tripList, run again whenever trip_list changes. Changes to passenger
  // or flight tables do not trigger it, because only trip_list is observed.
  @Override
  public Flow<List<TripItem>> tripListFlow(final List<TripSchedule> tripSchedule) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM trip_list WHERE schedule IN (");
    final int _inputSize = tripSchedule.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY schedule DESC, org_date ASC, api_index ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Acquired once per call and reused by every emission; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bound once, before the Flow is returned, so every emission uses the schedule list given at
    // call time.
    for (TripSchedule _item : tripSchedule) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __TripSchedule_enumToString(_item));
      }
      _argIndex ++;
    }
    // false: each emission runs a single query outside a transaction. The array names trip_list as
    // the only table whose invalidation re-runs the Callable.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"trip_list"}, new Callable<List<TripItem>>() {
      @Override
      public List<TripItem> call() throws Exception {
        // DBUtil.query without copying, because the rows are read in a single pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
          final int _cursorIndexOfTicketNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_no");
          final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_no");
          final int _cursorIndexOfOperateFlightNum = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_flight_no");
          final int _cursorIndexOfMarketAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "market_airline_name");
          final int _cursorIndexOfOperateAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_airline_name");
          final int _cursorIndexOfOperateCarrierCn = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_carrier");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfOrgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_status");
          final int _cursorIndexOfOrgApproxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "org_approx_status");
          final int _cursorIndexOfOrgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "org_date");
          final int _cursorIndexOfOrgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_time");
          final int _cursorIndexOfOrgWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "org_weekday");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "org_code");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
          final int _cursorIndexOfOrgTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "org_terminal");
          final int _cursorIndexOfDstStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_status");
          final int _cursorIndexOfDstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_date");
          final int _cursorIndexOfDstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_time");
          final int _cursorIndexOfDstWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_week_day");
          final int _cursorIndexOfDstCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_code");
          final int _cursorIndexOfDstName = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_name");
          final int _cursorIndexOfDstTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_terminal");
          final int _cursorIndexOfAcrossDay = CursorUtil.getColumnIndexOrThrow(_cursor, "across_day");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfSegIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_index");
          final int _cursorIndexOfInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "international");
          final int _cursorIndexOfExternalAirline = CursorUtil.getColumnIndexOrThrow(_cursor, "external_airline");
          final int _cursorIndexOfUnionType = CursorUtil.getColumnIndexOrThrow(_cursor, "union_type");
          final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_type");
          final int _cursorIndexOfStopOver = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_over");
          final int _cursorIndexOfShowBoardingPass = CursorUtil.getColumnIndexOrThrow(_cursor, "show_boarding_pass");
          final int _cursorIndexOfIfsFlightUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ifs_flight_url");
          final int _cursorIndexOfApiIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "api_index");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusText = CursorUtil.getColumnIndexOrThrow(_cursor, "status_Text");
          final int _cursorIndexOfWaitingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_status");
          final int _cursorIndexOfDelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "delay_name");
          final int _cursorIndexOfScheduleChange = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_change");
          final int _cursorIndexOfDivRecode = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode");
          final int _cursorIndexOfDivRecodeCnName = CursorUtil.getColumnIndexOrThrow(_cursor, "div_recode_cn_name");
          final int _cursorIndexOfStdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "std_local");
          final int _cursorIndexOfEtdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "etd_local");
          final int _cursorIndexOfEtaLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "eta_local");
          final int _cursorIndexOfOrgPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_planned_time");
          final int _cursorIndexOfDstPlannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_planned_time");
          final int _cursorIndexOfOrgExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_expected_time");
          final int _cursorIndexOfDstExpectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_expected_time");
          final int _cursorIndexOfOrgActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "org_actual_time");
          final int _cursorIndexOfDstActualTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dst_actual_time");
          final int _cursorIndexOfDurationText = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_text");
          final int _cursorIndexOfDepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dep_time");
          final int _cursorIndexOfArrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arr_time");
          final int _cursorIndexOfFromStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "from_status");
          final int _cursorIndexOfCtType = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_type");
          final int _cursorIndexOfCtDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_desc");
          final int _cursorIndexOfCtFlight = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_flight");
          final int _cursorIndexOfFilterLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_luggage");
          final int _cursorIndexOfFilterReason = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_reason");
          final int _cursorIndexOfReasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_title");
          final int _cursorIndexOfReasonHead = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_head");
          final int _cursorIndexOfReasonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_content");
          final int _cursorIndexOfReasonSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_signature");
          // One TripItem per row; the list is rebuilt from scratch on each emission.
          final List<TripItem> _result = new ArrayList<TripItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TripItem _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TripSchedule _tmpSchedule;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSchedule);
            }
            // Schedule text goes back to the enum; unknown text throws and ends that emission with
            // an error.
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
            final String _tmpOperateFlightNum;
            if (_cursor.isNull(_cursorIndexOfOperateFlightNum)) {
              _tmpOperateFlightNum = null;
            } else {
              _tmpOperateFlightNum = _cursor.getString(_cursorIndexOfOperateFlightNum);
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
            final String _tmpOperateCarrierCn;
            if (_cursor.isNull(_cursorIndexOfOperateCarrierCn)) {
              _tmpOperateCarrierCn = null;
            } else {
              _tmpOperateCarrierCn = _cursor.getString(_cursorIndexOfOperateCarrierCn);
            }
            final boolean _tmpShare;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShare);
            _tmpShare = _tmp_2 != 0;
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrgDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrgDate);
            }
            _tmpOrgDate = HnaTypeConverters.stringToLocalDate(_tmp_3);
            final LocalTime _tmpOrgTime;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOrgTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfOrgTime);
            }
            _tmpOrgTime = HnaTypeConverters.stringToLocalTime(_tmp_4);
            final DayOfWeek _tmpOrgWeekDay;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOrgWeekDay)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfOrgWeekDay);
            }
            _tmpOrgWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_5);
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDstDate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDstDate);
            }
            _tmpDstDate = HnaTypeConverters.stringToLocalDate(_tmp_6);
            final LocalTime _tmpDstTime;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDstTime)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDstTime);
            }
            _tmpDstTime = HnaTypeConverters.stringToLocalTime(_tmp_7);
            final DayOfWeek _tmpDstWeekDay;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDstWeekDay)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfDstWeekDay);
            }
            _tmpDstWeekDay = HnaTypeConverters.intToDayOfWeek(_tmp_8);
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
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            _tmpExpiryDate = HnaTypeConverters.stringToLocalDate(_tmp_9);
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
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfInternational);
            _tmpInternational = _tmp_10 != 0;
            final boolean _tmpExternalAirline;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfExternalAirline);
            _tmpExternalAirline = _tmp_11 != 0;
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
            final int _tmpStopOver;
            _tmpStopOver = _cursor.getInt(_cursorIndexOfStopOver);
            final boolean _tmpShowBoardingPass;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfShowBoardingPass);
            _tmpShowBoardingPass = _tmp_12 != 0;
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
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfOrgPlannedTime)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfOrgPlannedTime);
            }
            _tmpOrgPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_13);
            final LocalTime _tmpDstPlannedTime;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfDstPlannedTime)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfDstPlannedTime);
            }
            _tmpDstPlannedTime = HnaTypeConverters.stringToLocalTime(_tmp_14);
            final LocalTime _tmpOrgExpectedTime;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfOrgExpectedTime)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfOrgExpectedTime);
            }
            _tmpOrgExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_15);
            final LocalTime _tmpDstExpectedTime;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfDstExpectedTime)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfDstExpectedTime);
            }
            _tmpDstExpectedTime = HnaTypeConverters.stringToLocalTime(_tmp_16);
            final LocalTime _tmpOrgActualTime;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfOrgActualTime)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfOrgActualTime);
            }
            _tmpOrgActualTime = HnaTypeConverters.stringToLocalTime(_tmp_17);
            final LocalTime _tmpDstActualTime;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfDstActualTime)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfDstActualTime);
            }
            _tmpDstActualTime = HnaTypeConverters.stringToLocalTime(_tmp_18);
            final String _tmpDurationText;
            if (_cursor.isNull(_cursorIndexOfDurationText)) {
              _tmpDurationText = null;
            } else {
              _tmpDurationText = _cursor.getString(_cursorIndexOfDurationText);
            }
            final LocalTime _tmpDepTime;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfDepTime)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfDepTime);
            }
            _tmpDepTime = HnaTypeConverters.stringToLocalTime(_tmp_19);
            final LocalTime _tmpArrTime;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfArrTime)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfArrTime);
            }
            _tmpArrTime = HnaTypeConverters.stringToLocalTime(_tmp_20);
            final boolean _tmpFromStatus;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfFromStatus);
            _tmpFromStatus = _tmp_21 != 0;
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
            final List _tmpCtFlight;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfCtFlight)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfCtFlight);
            }
            _tmpCtFlight = HnaTypeConverters.stringToCtFlightList(_tmp_22);
            final boolean _tmpFilterLuggage;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfFilterLuggage);
            _tmpFilterLuggage = _tmp_23 != 0;
            final String _tmpFilterReason;
            if (_cursor.isNull(_cursorIndexOfFilterReason)) {
              _tmpFilterReason = null;
            } else {
              _tmpFilterReason = _cursor.getString(_cursorIndexOfFilterReason);
            }
            final TripStatusReason _tmpReason;
            // Reason handling matches the other readers: four NULLs mean no reason.
            if (!(_cursor.isNull(_cursorIndexOfReasonTitle) && _cursor.isNull(_cursorIndexOfReasonHead) && _cursor.isNull(_cursorIndexOfReasonContent) && _cursor.isNull(_cursorIndexOfReasonSignature))) {
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfReasonTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfReasonTitle);
              }
              final String _tmpHead;
              if (_cursor.isNull(_cursorIndexOfReasonHead)) {
                _tmpHead = null;
              } else {
                _tmpHead = _cursor.getString(_cursorIndexOfReasonHead);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfReasonContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfReasonContent);
              }
              final String _tmpSignature;
              if (_cursor.isNull(_cursorIndexOfReasonSignature)) {
                _tmpSignature = null;
              } else {
                _tmpSignature = _cursor.getString(_cursorIndexOfReasonSignature);
              }
              _tmpReason = new TripStatusReason(_tmpTitle,_tmpHead,_tmpContent,_tmpSignature);
            } else {
              _tmpReason = null;
            }
            // Same argument order as the other full-row readers.
            _item_1 = new TripItem(_tmpId,_tmpSchedule,_tmpTicketNo,_tmpFlightNo,_tmpOperateFlightNum,_tmpMarketAirlineName,_tmpOperateAirlineName,_tmpOperateCarrierCn,_tmpShare,_tmpOrgStatus,_tmpOrgApproxStatus,_tmpOrgDate,_tmpOrgTime,_tmpOrgWeekDay,_tmpOrgCode,_tmpOrgName,_tmpOrgTerminal,_tmpDstStatus,_tmpDstDate,_tmpDstTime,_tmpDstWeekDay,_tmpDstCode,_tmpDstName,_tmpDstTerminal,_tmpAcrossDay,_tmpExpiryDate,_tmpExpireTime,_tmpSegIndex,_tmpInternational,_tmpExternalAirline,_tmpUnionType,_tmpTripType,_tmpStopType,_tmpStopOver,_tmpShowBoardingPass,_tmpIfsFlightUrl,_tmpApiIndex,_tmpStatus,_tmpStatusText,_tmpWaitingStatus,_tmpDelayName,_tmpScheduleChange,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal,_tmpOrgPlannedTime,_tmpDstPlannedTime,_tmpOrgExpectedTime,_tmpDstExpectedTime,_tmpOrgActualTime,_tmpDstActualTime,_tmpDurationText,_tmpDepTime,_tmpArrTime,_tmpReason,_tmpFromStatus,_tmpCtType,_tmpCtDesc,_tmpCtFlight,_tmpFilterLuggage,_tmpFilterReason);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor closes after each emission, but the statement stays acquired for the next
          // one.
          _cursor.close();
        }
      }

      // Returns the statement to the pool once the Callable is garbage-collected, as in
      // tripAndPassengersFlow.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending read that returns only id, ticket_no and org_approx_status for trips matching both
  // a schedule list and a status list, capped at size rows after sorting. Only three columns are
  // selected, so the mapping reads fixed positions.
  @Override
  public Object syncTrips(final List<TripSchedule> schedule, final List<String> orgApproxStatus,
      final int size, final Continuation<? super List<TripTicketNo>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    // Selecting these three columns rather than the whole row keeps the result small and avoids
    // the converters used for full rows.
    _stringBuilder.append("    SELECT id, ticket_no, org_approx_status FROM trip_list");
    _stringBuilder.append("\n");
    _stringBuilder.append("    WHERE schedule IN (");
    final int _inputSize = schedule.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The second IN list follows the first, so its placeholders are numbered after all the
    // schedule placeholders.
    _stringBuilder.append(") AND org_approx_status IN (");
    final int _inputSize_1 = orgApproxStatus.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ORDER BY schedule DESC, org_date ASC, api_index ASC");
    _stringBuilder.append("\n");
    // LIMIT takes a bound parameter, so size goes in as an argument instead of being written into
    // the SQL text.
    _stringBuilder.append("    LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Example: one schedule, two status strings and size 20 give argCount 4, with the schedule at
    // index 1, the statuses at 2 and 3, and 20 at 4.
    final int _argCount = 0 + _inputSize + _inputSize_1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (TripSchedule _item : schedule) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Schedules are bound as their enum names, matching the text the adapters store.
        _statement.bindString(_argIndex, __TripSchedule_enumToString(_item));
      }
      _argIndex ++;
    }
    // Sets the index to the first status slot; after the schedule loop it already holds this
    // value.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : orgApproxStatus) {
      // A null status binds NULL, and org_approx_status IN (NULL) is never true, so it matches no
      // row.
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // The LIMIT slot is the last index, one past both IN lists.
    _argIndex = 1 + _inputSize + _inputSize_1;
    // SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as no rows, so size 0 gives an
    // empty list.
    _statement.bindLong(_argIndex, size);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TripTicketNo>>() {
      @Override
      public List<TripTicketNo> call() throws Exception {
        // One pass over a small projection, so the cursor is not copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are fixed at 0, 1 and 2 because the SELECT names exactly these three columns
          // in this order; reordering the SELECT means changing these constants.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfTicketNo = 1;
          final int _cursorIndexOfOrgApproStatus = 2;
          final List<TripTicketNo> _result = new ArrayList<TripTicketNo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TripTicketNo _item_2;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTicketNo;
            if (_cursor.isNull(_cursorIndexOfTicketNo)) {
              _tmpTicketNo = null;
            } else {
              _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
            }
            final String _tmpOrgApproxStatus;
            if (_cursor.isNull(_cursorIndexOfOrgApproStatus)) {
              _tmpOrgApproxStatus = null;
            } else {
              _tmpOrgApproxStatus = _cursor.getString(_cursorIndexOfOrgApproStatus);
            }
            // Each row becomes a TripTicketNo. ticket_no and org_approx_status may be null; the id
            // is a primitive long.
            _item_2 = new TripTicketNo(_tmpId,_tmpTicketNo,_tmpOrgApproxStatus);
            _result.add(_item_2);
          }
          // Returns an empty list when either IN list is empty or nothing matches.
          return _result;
        } finally {
          _cursor.close();
          // One-shot statement, released together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fills each list in _map with the trip_replace_flight rows whose trip_id equals that list's
  // key. The caller owns the map and its lists; this method only appends to them and returns
  // nothing.
  public final void __fetchRelationshipReplaceFlightAscomMelrefenAirlinesDataModelTripsReplaceFlight(
      final LongSparseArray<ArrayList<ReplaceFlight>> _map) {
    // No keys means no query at all, so the empty-map case costs nothing.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 to stay within SQLite's bind parameter limit.
    if (_map.size() > 999) {
      // A new inner map of up to 999 keys is passed to a recursive call, which then takes the
      // single-query path below.
      LongSparseArray<ArrayList<ReplaceFlight>> _tmpInnerMap = new LongSparseArray<ArrayList<ReplaceFlight>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Copies the key and the caller's own list object rather than a new list, so rows the
        // recursive call appends land in the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // At 999 keys the chunk is fetched and a new inner map is started. For 2500 keys this
        // gives chunks of 999, 999 and 502; for exactly 1998 the counter is 0 after the loop and
        // no third call happens.
        if(_tmpIndex == 999) {
          __fetchRelationshipReplaceFlightAscomMelrefenAirlinesDataModelTripsReplaceFlight(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ReplaceFlight>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the final partial chunk if any keys are left over.
      if(_tmpIndex > 0) {
        __fetchRelationshipReplaceFlightAscomMelrefenAirlinesDataModelTripsReplaceFlight(_tmpInnerMap);
      }
      // The chunks have already done all the work, so the single-query path below must not run as
      // well.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 22 replace-flight columns by name, which lets the reads below use fixed
    // positions 0 to 21. This table spells its column status_text in lowercase, unlike status_Text
    // in trip_list.
    _stringBuilder.append("SELECT `id`,`trip_id`,`flight_no`,`flight_no_text`,`org_date`,`org_time`,`org_code`,`org_name`,`dst_code`,`dst_name`,`dst_date`,`dst_time`,`across_day`,`status`,`status_text`,`duration_text`,`delay_name`,`div_recode`,`div_recode_cn_name`,`std_local`,`etd_local`,`eta_local` FROM `trip_replace_flight` WHERE `trip_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key; at most 999 here, because larger maps were split above.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, which for LongSparseArray is ascending key order.
    // The number bound always equals the number of placeholders appended above.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here; when called from tripAndPassengersFlow, the query runs inside
    // that method's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // trip_id is looked up by name to find the grouping key; if it is absent, the method returns
      // and the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trip_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that mirror the SELECT list above; editing one without the other shifts
      // every value.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTripId = 1;
      final int _cursorIndexOfFlightNo = 2;
      final int _cursorIndexOfFlightNoText = 3;
      final int _cursorIndexOfOrgDate = 4;
      final int _cursorIndexOfOrgTime = 5;
      final int _cursorIndexOfOrgCode = 6;
      final int _cursorIndexOfOrgName = 7;
      final int _cursorIndexOfDstCode = 8;
      final int _cursorIndexOfDstName = 9;
      final int _cursorIndexOfDstDate = 10;
      final int _cursorIndexOfDstTime = 11;
      final int _cursorIndexOfAcrossDay = 12;
      final int _cursorIndexOfStatus = 13;
      final int _cursorIndexOfStatusText = 14;
      final int _cursorIndexOfDurationText = 15;
      final int _cursorIndexOfDelayName = 16;
      final int _cursorIndexOfDivRecode = 17;
      final int _cursorIndexOfDivRecodeCnName = 18;
      final int _cursorIndexOfStdLocal = 19;
      final int _cursorIndexOfEtdLocal = 20;
      final int _cursorIndexOfEtaLocal = 21;
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // The IN filter returns only requested trip ids, so each row normally finds its list; the
        // null check skips any row that does not.
        final ArrayList<ReplaceFlight> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final ReplaceFlight _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpTripId;
          // trip_id is read both as the grouping key and again as a field of the ReplaceFlight, so
          // each child also carries its parent's id.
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
          // Dates and times use the same HnaTypeConverters as trip_list, so replace flights and
          // trips share one stored text form.
          _tmpOrgDate = HnaTypeConverters.stringToLocalDate(_tmp);
          final LocalTime _tmpOrgTime;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfOrgTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfOrgTime);
          }
          _tmpOrgTime = HnaTypeConverters.stringToLocalTime(_tmp_1);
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
          _tmpDstDate = HnaTypeConverters.stringToLocalDate(_tmp_2);
          final LocalTime _tmpDstTime;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDstTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfDstTime);
          }
          _tmpDstTime = HnaTypeConverters.stringToLocalTime(_tmp_3);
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
          // The ReplaceFlight constructor takes its 22 values in column order.
          _item_1 = new ReplaceFlight(_tmpId,_tmpTripId,_tmpFlightNo,_tmpFlightNoText,_tmpOrgDate,_tmpOrgTime,_tmpOrgCode,_tmpOrgName,_tmpDstCode,_tmpDstName,_tmpDstDate,_tmpDstTime,_tmpAcrossDay,_tmpStatus,_tmpStatusText,_tmpDurationText,_tmpDelayName,_tmpDivRecode,_tmpDivRecodeCnName,_tmpStdLocal,_tmpEtdLocal,_tmpEtaLocal);
          // Appended in cursor order. The query has no ORDER BY, so the order within a trip's list
          // is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when trip_id is missing.
      _cursor.close();
    }
  }

  // Same chunked bulk load as the replace-flight helper, reading trip_of_passenger rows by trip_id
  // into the caller's lists.
  public final void __fetchRelationshipTripOfPassengerAscomMelrefenAirlinesDataModelTripsTripOfPassenger(
      final LongSparseArray<ArrayList<TripOfPassenger>> _map) {
    // An empty map returns before any SQL is built.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 to stay within SQLite's bind parameter limit.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<TripOfPassenger>> _tmpInnerMap = new LongSparseArray<ArrayList<TripOfPassenger>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Each chunk holds the caller's own list objects, so rows appended during recursion reach
        // the caller.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Chunks of 999 keys keep each IN list within the parameter count the SQL uses, with the
        // remainder handled after the loop.
        if(_tmpIndex == 999) {
          __fetchRelationshipTripOfPassengerAscomMelrefenAirlinesDataModelTripsTripOfPassenger(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TripOfPassenger>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipTripOfPassengerAscomMelrefenAirlinesDataModelTripsTripOfPassenger(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // 21 columns selected by name; positions 0 to 20 below depend on this order.
    _stringBuilder.append("SELECT `id`,`trip_id`,`passenger_id`,`ticket_no`,`baggage_count`,`baggage_weight`,`baggage_tags`,`checkin_table`,`business_checkin_table`,`baggage_id`,`board_gate`,`checkin_status`,`precheckin_status`,`seat_no`,`checkin_text`,`show_checkin`,`can_change_seat`,`disable_or_police`,`show_prefer_seats`,`enable_boarding_pass`,`show_partner` FROM `trip_of_passenger` WHERE `trip_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the cursor has no trip_id column, no row can be grouped, so the method returns with the
      // lists unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trip_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTripId = 1;
      final int _cursorIndexOfPassengerId = 2;
      final int _cursorIndexOfTicketNo = 3;
      final int _cursorIndexOfBaggageCount = 4;
      final int _cursorIndexOfBaggageWeight = 5;
      final int _cursorIndexOfBaggageTags = 6;
      final int _cursorIndexOfCheckinTable = 7;
      final int _cursorIndexOfBusinessCheckinTable = 8;
      final int _cursorIndexOfBaggageId = 9;
      final int _cursorIndexOfBoardGate = 10;
      final int _cursorIndexOfCheckinStatus = 11;
      final int _cursorIndexOfPrecheckinStatus = 12;
      final int _cursorIndexOfSeatNo = 13;
      final int _cursorIndexOfCheckinText = 14;
      final int _cursorIndexOfShowCheckin = 15;
      final int _cursorIndexOfCanChangeSeat = 16;
      final int _cursorIndexOfDisableOrPolice = 17;
      final int _cursorIndexOfShowPreferSeats = 18;
      final int _cursorIndexOfEnableBoardingPass = 19;
      final int _cursorIndexOfShowPartner = 20;
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Rows go to the list whose key is their trip_id; a row whose id is missing from the map
        // is skipped.
        final ArrayList<TripOfPassenger> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final TripOfPassenger _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpTripId;
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
          final long _tmpPassengerId;
          // passenger_id is a primitive long with no null check, like id and trip_id.
          _tmpPassengerId = _cursor.getLong(_cursorIndexOfPassengerId);
          final String _tmpTicketNo;
          if (_cursor.isNull(_cursorIndexOfTicketNo)) {
            _tmpTicketNo = null;
          } else {
            _tmpTicketNo = _cursor.getString(_cursorIndexOfTicketNo);
          }
          // Baggage count and weight are held as text, so they are read with getString and never
          // converted to numbers.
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
          final String _tmpCheckinTable;
          if (_cursor.isNull(_cursorIndexOfCheckinTable)) {
            _tmpCheckinTable = null;
          } else {
            _tmpCheckinTable = _cursor.getString(_cursorIndexOfCheckinTable);
          }
          final String _tmpBusinessCheckinTable;
          if (_cursor.isNull(_cursorIndexOfBusinessCheckinTable)) {
            _tmpBusinessCheckinTable = null;
          } else {
            _tmpBusinessCheckinTable = _cursor.getString(_cursorIndexOfBusinessCheckinTable);
          }
          final String _tmpBaggageId;
          if (_cursor.isNull(_cursorIndexOfBaggageId)) {
            _tmpBaggageId = null;
          } else {
            _tmpBaggageId = _cursor.getString(_cursorIndexOfBaggageId);
          }
          final String _tmpBoardGate;
          if (_cursor.isNull(_cursorIndexOfBoardGate)) {
            _tmpBoardGate = null;
          } else {
            _tmpBoardGate = _cursor.getString(_cursorIndexOfBoardGate);
          }
          final String _tmpCheckinStatus;
          if (_cursor.isNull(_cursorIndexOfCheckinStatus)) {
            _tmpCheckinStatus = null;
          } else {
            _tmpCheckinStatus = _cursor.getString(_cursorIndexOfCheckinStatus);
          }
          final String _tmpPrecheckinStatus;
          if (_cursor.isNull(_cursorIndexOfPrecheckinStatus)) {
            _tmpPrecheckinStatus = null;
          } else {
            _tmpPrecheckinStatus = _cursor.getString(_cursorIndexOfPrecheckinStatus);
          }
          final String _tmpSeatNo;
          if (_cursor.isNull(_cursorIndexOfSeatNo)) {
            _tmpSeatNo = null;
          } else {
            _tmpSeatNo = _cursor.getString(_cursorIndexOfSeatNo);
          }
          final String _tmpCheckinText;
          if (_cursor.isNull(_cursorIndexOfCheckinText)) {
            _tmpCheckinText = null;
          } else {
            _tmpCheckinText = _cursor.getString(_cursorIndexOfCheckinText);
          }
          final boolean _tmpShowCheckin;
          final int _tmp;
          // The six flags at positions 15 to 20 are stored as integers and read with non-zero
          // meaning true.
          _tmp = _cursor.getInt(_cursorIndexOfShowCheckin);
          _tmpShowCheckin = _tmp != 0;
          final boolean _tmpCanChangeSeat;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCanChangeSeat);
          _tmpCanChangeSeat = _tmp_1 != 0;
          final boolean _tmpDisableOrPolice;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfDisableOrPolice);
          _tmpDisableOrPolice = _tmp_2 != 0;
          final boolean _tmpShowPreferSeats;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowPreferSeats);
          _tmpShowPreferSeats = _tmp_3 != 0;
          final boolean _tmpEnableBoardingPass;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfEnableBoardingPass);
          _tmpEnableBoardingPass = _tmp_4 != 0;
          final boolean _tmpShowPartner;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfShowPartner);
          _tmpShowPartner = _tmp_5 != 0;
          // Constructor arguments follow the 21 columns in order.
          _item_1 = new TripOfPassenger(_tmpId,_tmpTripId,_tmpPassengerId,_tmpTicketNo,_tmpBaggageCount,_tmpBaggageWeight,_tmpBaggageTags,_tmpCheckinTable,_tmpBusinessCheckinTable,_tmpBaggageId,_tmpBoardGate,_tmpCheckinStatus,_tmpPrecheckinStatus,_tmpSeatNo,_tmpCheckinText,_tmpShowCheckin,_tmpCanChangeSeat,_tmpDisableOrPolice,_tmpShowPreferSeats,_tmpEnableBoardingPass,_tmpShowPartner);
          // Appended without sorting, so a trip's list follows cursor order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked load for trip_passenger rows, which supply the passenger list of each
  // TripAndPassenger. Rows are grouped by trip_id only, so every passenger of a trip is attached
  // whatever its ticket number.
  public final void __fetchRelationshipTripPassengerAscomMelrefenAirlinesDataModelTripsTripPassenger(
      final LongSparseArray<ArrayList<TripPassenger>> _map) {
    // No trip ids means no query and no change to the map.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 to stay within SQLite's bind parameter limit.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<TripPassenger>> _tmpInnerMap = new LongSparseArray<ArrayList<TripPassenger>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Each full chunk of 999 keys is loaded by a recursive call that takes the single-query
        // path.
        if(_tmpIndex == 999) {
          __fetchRelationshipTripPassengerAscomMelrefenAirlinesDataModelTripsTripPassenger(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TripPassenger>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipTripPassengerAscomMelrefenAirlinesDataModelTripsTripPassenger(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // 18 columns selected by name; positions 0 to 17 below depend on this order.
    _stringBuilder.append("SELECT `id`,`trip_id`,`ticket_no`,`cabin_code`,`cabin_class`,`id_no`,`id_type`,`id_code`,`passenger_name`,`surname`,`given_name`,`pnr`,`self`,`verify`,`traveler_number`,`passenger_type`,`carrying_infants`,`parent_ticket_no` FROM `trip_passenger` WHERE `trip_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The grouping column is found by name; without it the method returns and leaves every list
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trip_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTripId = 1;
      final int _cursorIndexOfTicketNo = 2;
      final int _cursorIndexOfCabinCode = 3;
      final int _cursorIndexOfCabinClass = 4;
      final int _cursorIndexOfIdNo = 5;
      final int _cursorIndexOfIdType = 6;
      final int _cursorIndexOfIdCode = 7;
      final int _cursorIndexOfPassengerName = 8;
      final int _cursorIndexOfSurname = 9;
      final int _cursorIndexOfGivenName = 10;
      final int _cursorIndexOfPnr = 11;
      final int _cursorIndexOfSelf = 12;
      final int _cursorIndexOfVerify = 13;
      final int _cursorIndexOfTravelerNumber = 14;
      final int _cursorIndexOfPassengerType = 15;
      final int _cursorIndexOfCarryingInfants = 16;
      final int _cursorIndexOfParentTicketNo = 17;
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Each row is routed to its trip's list by trip_id; a row whose id is missing from the map
        // is skipped.
        final ArrayList<TripPassenger> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final TripPassenger _item_1;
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
          // self and verify are integer flags, with non-zero read as true.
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
          // carrying_infants is read as an int and kept as a number, not turned into a boolean
          // like the flags above it.
          _tmpCarryingInfants = _cursor.getInt(_cursorIndexOfCarryingInfants);
          final String _tmpParentTicketNo;
          if (_cursor.isNull(_cursorIndexOfParentTicketNo)) {
            _tmpParentTicketNo = null;
          } else {
            _tmpParentTicketNo = _cursor.getString(_cursorIndexOfParentTicketNo);
          }
          // Constructor arguments follow the 18 columns in order.
          _item_1 = new TripPassenger(_tmpId,_tmpTripId,_tmpTicketNo,_tmpCabinCode,_tmpCabinClass,_tmpIdNo,_tmpIdType,_tmpIdCode,_tmpPassengerName,_tmpSurname,_tmpGivenName,_tmpPnr,_tmpSelf,_tmpVerify,_tmpTravelerNumber,_tmpPassengerType,_tmpCarryingInfants,_tmpParentTicketNo);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so an exception while mapping a row still releases the cursor.
      _cursor.close();
    }
  }

  // Maps a TripSchedule to the exact text stored in the schedule column and bound into every IN
  // list. Null maps to null. The default branch throws if the enum gains a constant not handled
  // here, so a new constant needs a case in both converters.
  public final String __TripSchedule_enumToString(final TripSchedule _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      // The stored text equals the constant's name, so rows written by any of the three write
      // adapters read back through the matching case below.
      case Regular: return "Regular";
      case Irregular: return "Irregular";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __TripSchedule_enumToString. The match is exact and case-sensitive, so stored text
  // such as lowercase regular throws IllegalArgumentException and fails the read that met it.
  public final TripSchedule __TripSchedule_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Regular": return TripSchedule.Regular;
      case "Irregular": return TripSchedule.Irregular;
      // Reached for any schedule text other than the two names above; every row reader calls this
      // converter, so such a row fails the whole call or emission.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
