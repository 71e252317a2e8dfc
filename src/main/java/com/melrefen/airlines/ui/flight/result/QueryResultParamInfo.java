/*
 * Builds and carries the parameters of a flight result query. These are a TicketSearchInfo, the
 * origin and destination names and codes copied from its airports, a flag set when tripType is 2,
 * and a per-instance searchKey. The two static create overloads turn a booking-index object or a
 * query object into a TicketSearchInfo, wrap it through create(TicketSearchInfo, boolean), and
 * hand the result synchronously to an optional callback. Instances travel as a Parcelable, and the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.melrefen.airlines.ui.flight.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.domain.airport.AirportQuery;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.melrefen.airlines.h5.plugin.model.QueryObjectInfo;
import com.melrefen.airlines.ui.flight.search.TicketBookIndexInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.base.utils.DateTimeUtils;
import com.melrefen.airlines.domain.calendar.DateHelper;

public class QueryResultParamInfo extends BeanEntity implements Parcelable {
    public static final Creator<QueryResultParamInfo> CREATOR = new Creator<QueryResultParamInfo>() {
        @Override
        public final QueryResultParamInfo createFromParcel(Parcel parcel) {
            return new QueryResultParamInfo(parcel);
        }

        @Override
        public final QueryResultParamInfo[] newArray(int i) {
            return new QueryResultParamInfo[i];
        }
    };
    /**
     * Neither this nor isFromSuggestFlight is set by any constructor or create method here. They
     * hold values only after a caller assigns them or a Parcel supplies them.
     */
    public String accountType;
    public String dstCode;
    public String fromPlace;
    public boolean includedBackFlyRoute;
    public boolean isFromSuggestFlight;
    public String orgCode;
    /**
     * Each new instance gets a fresh random key. The Parcel constructor overwrites it with the
     * written value, so a parceled copy keeps the sender's key.
     */
    public String searchKey = UUID.randomUUID().toString();
    public TicketSearchInfo ticketSearchInfo;
    public String toPlace;

    /**
     * Receives the built object on the calling thread before create returns. A null callback
     * simply discards it.
     */
    public interface QueryResultCallback {
        void onResult(QueryResultParamInfo queryResultParamInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static void create(TicketBookIndexInfo ticketBookIndexInfo, QueryResultCallback queryResultCallback) {
        SelectAirportInfo fromAirport = AirportQuery.findByCode(ticketBookIndexInfo.depCode);
        SelectAirportInfo toAirport = AirportQuery.findByCode(ticketBookIndexInfo.dstCode);
        // A null or empty passenger count becomes 0. Any other non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        int adultCount = TextUtils.isEmpty(ticketBookIndexInfo.adultNum) ? 0 : Integer.valueOf(ticketBookIndexInfo.adultNum).intValue();
        int childCount = TextUtils.isEmpty(ticketBookIndexInfo.childNum) ? 0 : Integer.valueOf(ticketBookIndexInfo.childNum).intValue();
        int babyCount = TextUtils.isEmpty(ticketBookIndexInfo.babyNum) ? 0 : Integer.valueOf(ticketBookIndexInfo.babyNum).intValue();
        ArrayList<String> cabins = new ArrayList<>();
        String cabinType = ticketBookIndexInfo.cabinType;
        // A null cabin type leaves the list empty rather than adding a null entry.
        if (cabinType != null) {
            cabins.add(cabinType);
        }
        // tripType has no empty check, so it must hold a numeric string.
        int tripType = Integer.valueOf(ticketBookIndexInfo.tripType).intValue();
        DateInfo departDate = TextUtils.isEmpty(ticketBookIndexInfo.startTime) ? null : DateInfo.fromDate(DateHelper.parseDate(ticketBookIndexInfo.startTime));
        DateInfo returnDate = TextUtils.isEmpty(ticketBookIndexInfo.endTime) ? null : DateInfo.fromDate(DateHelper.parseDate(ticketBookIndexInfo.endTime));
        Calendar today = Calendar.getInstance();
        CalendarUtils.resetTime(today);
        boolean before;
        // The departure is compared against today after CalendarUtils.resetTime. A missing
        // departure date counts as not before.
        if (departDate != null) {
            before = DateInfo.toCalendar(departDate).before(today);
        } else {
            before = false;
        }
        Objects.toString(departDate);
        Objects.toString(returnDate);
        // A missing or past departure date falls back to tomorrow
        if (departDate == null || before) {
            Calendar tomorrow = Calendar.getInstance();
            // Field 5 is Calendar.DATE and field 1 is Calendar.YEAR. So this adds one day and
            // builds the DateInfo from tomorrow's year, DateHelper's month and the day of the
            // month.
            tomorrow.add(5, 1);
            departDate = new DateInfo(tomorrow.get(1), DateHelper.getMonth(tomorrow), tomorrow.get(5));
        }
        // The given return date is kept only when it is present and the departure was not in the
        // past. Otherwise CalendarUtils.plusSevenDaysCapped derives it from the final departure
        // date. For example, a departure from last week moves to tomorrow and its return is
        // recomputed from tomorrow, while a missing departure with a given return date keeps that
        // return date. A tripType of 2 sets includedBackFlyRoute.
        QueryResultParamInfo create = create(TicketSearchInfo.createSearch(fromAirport, toAirport, adultCount, childCount, babyCount, cabins, tripType, departDate,
                returnDate != null && !before ? returnDate : DateInfo.fromCalendar(CalendarUtils.plusSevenDaysCapped(DateInfo.toCalendar(departDate))),
                CabinUtils.getCabinType(ticketBookIndexInfo.cabinType)), tripType == 2);
        if (queryResultCallback != null) {
            queryResultCallback.onResult(create);
        }
    }

    /**
     * No date defaulting happens here: an empty depDate or nextDate passes through as a null date.
     * Counts and tripType are taken as integers directly.
     */
    public static void create(QueryObjectInfo queryObjectInfo, QueryResultCallback queryResultCallback) {
        SelectAirportInfo fromAirport = AirportQuery.findByCode(queryObjectInfo.orgCode);
        SelectAirportInfo toAirport = AirportQuery.findByCode(queryObjectInfo.dstCode);
        int adultCount = queryObjectInfo.adultCount;
        int childCount = queryObjectInfo.childCount;
        int babyCount = queryObjectInfo.babyCount;
        ArrayList<String> cabins = new ArrayList<>();
        String cabin = queryObjectInfo.cabins;
        if (cabin != null) {
            cabins.add(cabin);
        }
        int tripType = queryObjectInfo.tripType;
        QueryResultParamInfo create = create(TicketSearchInfo.createSearch(fromAirport, toAirport, adultCount, childCount, babyCount, cabins, tripType, !TextUtils.isEmpty(queryObjectInfo.depDate) ? DateInfo.fromDate(DateHelper.parseDate(queryObjectInfo.depDate)) : null, !TextUtils.isEmpty(queryObjectInfo.nextDate) ? DateInfo.fromDate(DateHelper.parseDate(queryObjectInfo.nextDate)) : null, CabinUtils.getCabinType(queryObjectInfo.cabins)), tripType == 2);
        if (queryResultCallback != null) {
            queryResultCallback.onResult(create);
        }
    }

    /**
     * True only when the object is non-null, the caller's flag z is set, and includedBackFlyRoute
     * is set.
     */
    public static boolean isInternationalRoundTrip(QueryResultParamInfo queryResultParamInfo, boolean z) {
        if (queryResultParamInfo == null) {
            return false;
        }
        return z && queryResultParamInfo.includedBackFlyRoute;
    }

    /**
     * A TicketSearchInfo built by createWithSegments has no fromAirport, so an object wrapping one
     * reports false.
     */
    public static boolean isInit(QueryResultParamInfo queryResultParamInfo) {
        if (queryResultParamInfo == null || queryResultParamInfo.ticketSearchInfo == null || queryResultParamInfo.ticketSearchInfo.fromAirport == null) {
            return false;
        }
        return true;
    }

    public static QueryResultParamInfo create(TicketSearchInfo ticketSearchInfo, boolean includedBackFlyRoute) {
        return new QueryResultParamInfo(ticketSearchInfo, includedBackFlyRoute);
    }

    private QueryResultParamInfo() {
    }

    /**
     * queryInfo must be non-null. Either airport may be null, in which case its name and code
     * fields stay null.
     */
    private QueryResultParamInfo(TicketSearchInfo queryInfo, boolean z) {
        this.ticketSearchInfo = queryInfo;
        this.includedBackFlyRoute = z;
        SelectAirportInfo fromAirport = queryInfo.fromAirport;
        if (fromAirport != null) {
            this.fromPlace = fromAirport.name;
            this.orgCode = fromAirport.code;
        }
        SelectAirportInfo toAirport = queryInfo.toAirport;
        if (toAirport != null) {
            this.toPlace = toAirport.name;
            this.dstCode = toAirport.code;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods.
     */
    protected QueryResultParamInfo(Parcel parcel) {
        this.ticketSearchInfo = (TicketSearchInfo) parcel.readParcelable(TicketSearchInfo.class.getClassLoader());
        this.includedBackFlyRoute = parcel.readByte() != 0;
        this.fromPlace = parcel.readString();
        this.toPlace = parcel.readString();
        this.orgCode = parcel.readString();
        this.dstCode = parcel.readString();
        this.accountType = parcel.readString();
        this.isFromSuggestFlight = parcel.readByte() != 0;
        this.searchKey = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.ticketSearchInfo, i);
        parcel.writeByte(this.includedBackFlyRoute ? (byte) 1 : 0);
        parcel.writeString(this.fromPlace);
        parcel.writeString(this.toPlace);
        parcel.writeString(this.orgCode);
        parcel.writeString(this.dstCode);
        parcel.writeString(this.accountType);
        parcel.writeByte(this.isFromSuggestFlight ? (byte) 1 : 0);
        parcel.writeString(this.searchKey);
    }
}
