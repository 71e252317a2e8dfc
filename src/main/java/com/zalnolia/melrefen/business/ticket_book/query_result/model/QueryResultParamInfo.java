/*
 * Builds the search parameters for a flight query result, either from a ready TicketSearchInfo or
 * from a QueryObjectInfo or a TicketBookIndexInfo. For the last two it looks up airports in
 * AirportCache, parses counts, cabins and dates, and builds a TicketSearchInfo. It marks a round
 * trip when tripType is 2 and hands the result to the callback before returning. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrefen.airlines.common.utils.CabinUtils;
import com.zalnolia.melrefen.business.ticket_book.TicketBookIndexInfo;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.cordova.plugin.model.QueryObjectInfo;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.zalnolia.hnairlib.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QueryResultParamInfo extends BeanEntity implements Parcelable {
    /**
     * 搜索条件
     */
    public TicketSearchInfo ticketSearchInfo;

    /**
     * 是否为往返
     */
    public boolean includedBackFlyRoute;
    /**
     * Copied from the departure and arrival airports in the constructor; each stays null when its
     * airport is null.
     */
    public String fromPlace;
    public String toPlace;
    public String orgCode;
    public String dstCode;
    /**
     * accountType and isFromSuggestFlight are set by no constructor but the Parcel one, so they
     * keep their defaults unless assigned directly or read from a Parcel.
     */
    public String accountType;
    public boolean isFromSuggestFlight;

    private QueryResultParamInfo(TicketSearchInfo ticketSearchInfo,
                                boolean includedBackFlyRoute) {
        this.ticketSearchInfo = ticketSearchInfo;
        this.includedBackFlyRoute = includedBackFlyRoute;
        // ticketSearchInfo itself must not be null, since its airports are read here; only the
        // airports are null-checked.
        if (ticketSearchInfo.depAirport != null) {
            this.fromPlace = ticketSearchInfo.depAirport.placeName;
            this.orgCode = ticketSearchInfo.depAirport.code;
        }
        if (ticketSearchInfo.arrAirport != null) {
            this.toPlace = ticketSearchInfo.arrAirport.placeName;
            this.dstCode = ticketSearchInfo.arrAirport.code;
        }

    }

    private QueryResultParamInfo() {

    }

    public static QueryResultParamInfo create(TicketSearchInfo ticketSearchInfo, boolean includedBackFlyRoute) {
        return new QueryResultParamInfo(ticketSearchInfo, includedBackFlyRoute);
    }

    /**
     * 根据 QueryObjectInfo 创建查询条件
     *
     * @param queryObjectInfo
     */
    public static void create(QueryObjectInfo queryObjectInfo, QueryResultParamCallback callback) {
        AirportInfo startAirport = AirportCache.getAirport(queryObjectInfo.orgCode);
        AirportInfo endAirport = AirportCache.getAirport(queryObjectInfo.dstCode);
        int adultNum = queryObjectInfo.adultCount;
        int childNum = queryObjectInfo.childCount;
        int babyNum = queryObjectInfo.babyCount;
        List<String> cabins = new ArrayList<>();
        // A non-null cabin string becomes a one-element list, even when it is empty; null gives an
        // empty list.
        if (queryObjectInfo.cabins != null) {
            cabins.add(queryObjectInfo.cabins);
        }
        int tripType = queryObjectInfo.tripType;
        // An empty or null date string gives a null date. Unlike the TicketBookIndexInfo overload,
        // nothing here replaces missing or past dates.
        DateInfo startFlightDate = TextUtils.isEmpty(queryObjectInfo.depDate) ? null : DateInfo.fromCalendar(DateUtils.parseCalendar(queryObjectInfo.depDate));
        DateInfo endFlightDate = TextUtils.isEmpty(queryObjectInfo.nextDate) ? null : DateInfo.fromCalendar(DateUtils.parseCalendar(queryObjectInfo.nextDate));
        TicketSearchInfo ticketSearchInfo = TicketSearchInfo.create(startAirport,
                endAirport, adultNum, childNum, babyNum, cabins, tripType,
                startFlightDate,
                endFlightDate,
                CabinUtils.formatCabinList(queryObjectInfo.cabins));

        // tripType 2 sets includedBackFlyRoute true; for example, 1 gives false. With a null
        // callback the result is built and then dropped.
        QueryResultParamInfo queryResultParamInfo = QueryResultParamInfo.create(ticketSearchInfo, (tripType == 2));
        if (callback != null) {
            callback.onCreateQueryResultParamSucceed(queryResultParamInfo);
        }
    }

    /**
     * 创建方法
     * @param param TicketBookIndexInfo param
     */
    public static void create(TicketBookIndexInfo param, QueryResultParamCallback callback) {
        AirportInfo startPlacesItem = AirportCache.getAirport(param.depCode);
        AirportInfo endPlacesItem = AirportCache.getAirport(param.dstCode);
        // Empty count strings count as 0. A non-numeric one makes Integer.valueOf throw
        // NumberFormatException, and then no callback is made.
        int adultNum = TextUtils.isEmpty(param.adultNum) ? 0
                : Integer.valueOf(param.adultNum);
        int childNum = TextUtils.isEmpty(param.childNum) ? 0
                : Integer.valueOf(param.childNum);
        int babyNum = TextUtils.isEmpty(param.babyNum) ? 0: Integer.valueOf(param.babyNum);

        List<String> cabins = new ArrayList<>();
        if (param.cabinType != null) {
            cabins.add(param.cabinType);
        }

        // tripType has no empty check, so it must hold a number here.
        int tripType = Integer.valueOf(param.tripType);
        DateInfo startFlightDate = TextUtils.isEmpty(param.startTime) ? null : DateInfo.fromCalendar(DateUtils.parseCalendar(param.startTime));
        DateInfo endFlightDate = TextUtils.isEmpty(param.endTime) ? null : DateInfo.fromCalendar(DateUtils.parseCalendar(param.endTime));
        Calendar today = Calendar.getInstance();
        CalendarUtils.clearTime(today);
        // startBeforeToday is false when there is no start date, so a missing start alone does not
        // force a new end date.
        boolean startBeforeToday = (startFlightDate != null) ? DateInfo.toCalendar(startFlightDate).before(today) : false;
        // For example, a start of yesterday sets startBeforeToday: the start becomes tomorrow, and
        // the end is recomputed from it even if one was given. A missing start with a given end
        // replaces only the start.
        if (startFlightDate == null || startBeforeToday) {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            startFlightDate = new DateInfo(tomorrow.get(Calendar.YEAR),
                    DateUtils.getMonth(tomorrow),
                    tomorrow.get(Calendar.DAY_OF_MONTH));
        }
        // The end is derived from the final start date, so this must run after the start fallback
        // above.
        if (endFlightDate == null || startBeforeToday) {
            Calendar calendar = CalendarUtils.plusSevenDaysCapped(DateInfo.toCalendar(startFlightDate));
            endFlightDate = DateInfo.fromCalendar(calendar);
        }
        TicketSearchInfo ticketSearchInfo = TicketSearchInfo.create(startPlacesItem,
                endPlacesItem, adultNum, childNum, babyNum, cabins, tripType,
                startFlightDate,
                endFlightDate,
                CabinUtils.formatCabinList(param.cabinType));

        QueryResultParamInfo queryResultParamInfo = QueryResultParamInfo.create(ticketSearchInfo, (tripType == 2));
        if (callback != null) {
            callback.onCreateQueryResultParamSucceed(queryResultParamInfo);
        }
    }

    public static boolean isInit(QueryResultParamInfo queryResultParamInfo) {
        // True only when the object, its search info and its departure airport are all non-null;
        // the arrival airport is not checked.
        if (queryResultParamInfo != null &&
                queryResultParamInfo.ticketSearchInfo != null &&
                queryResultParamInfo.ticketSearchInfo.depAirport != null) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Needs both the caller's international flag and includedBackFlyRoute; a null object gives
     * false.
     */
    public static boolean isInternationalRoundTrip(QueryResultParamInfo queryResultParamInfo, boolean isInternational) {
        if (queryResultParamInfo == null) {
            return false;
        }
        return isInternational && queryResultParamInfo.includedBackFlyRoute;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields back in this exact order, so a write moved or added
        // without its matching read shifts every later value. Booleans go out as one byte, 1 or 0.
        dest.writeParcelable(this.ticketSearchInfo, flags);
        dest.writeByte(this.includedBackFlyRoute ? (byte) 1 : (byte) 0);
        dest.writeString(this.fromPlace);
        dest.writeString(this.toPlace);
        dest.writeString(this.orgCode);
        dest.writeString(this.dstCode);
        dest.writeString(this.accountType);
        dest.writeByte(this.isFromSuggestFlight ? (byte) 1 : (byte) 0);
    }

    protected QueryResultParamInfo(Parcel in) {
        // The class loader of TicketSearchInfo lets the Parcel find that class when reading the
        // nested object.
        this.ticketSearchInfo = in.readParcelable(TicketSearchInfo.class.getClassLoader());
        this.includedBackFlyRoute = in.readByte() != 0;
        this.fromPlace = in.readString();
        this.toPlace = in.readString();
        this.orgCode = in.readString();
        this.dstCode = in.readString();
        this.accountType = in.readString();
        this.isFromSuggestFlight = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the object, and arrays of it, from a
     * Parcel.
     */
    public static final Parcelable.Creator<QueryResultParamInfo> CREATOR = new Parcelable.Creator<QueryResultParamInfo>() {
        @Override
        public QueryResultParamInfo createFromParcel(Parcel source) {
            return new QueryResultParamInfo(source);
        }

        @Override
        public QueryResultParamInfo[] newArray(int size) {
            return new QueryResultParamInfo[size];
        }
    };

    public interface QueryResultParamCallback {
        void onCreateQueryResultParamSucceed(QueryResultParamInfo queryResultParamInfo);

        void onCreateQueryResultParamFailed(ApiThrowable e);
    }
}
