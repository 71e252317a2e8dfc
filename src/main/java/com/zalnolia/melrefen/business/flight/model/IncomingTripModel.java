/*
 * Converts an incoming-trip query response into flat lists of FlightTrip display rows, one list
 * for the scheduled passenger group and one for the nonscheduled group. setQueryIncomingTripInfo
 * stores the response and rebuilds both lists through initFlightTripList, which also leaves idNo
 * and idType set to the last passenger item it read. Status results arrive separately and are
 * attached by index through setQueryIncomingTripStatusInfo, so that call must follow the list
 * build and it follows the scheduled list's order. The single-trip constructor instead wraps one
 * existing FlightTrip.
 */
package com.zalnolia.melrefen.business.flight.model;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo;
import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncomingTripModel extends BeanEntity {

    /**
     * Both lists start empty and are replaced, never appended to, by the constructor and
     * setQueryIncomingTripInfo.
     */
    public List<FlightTrip> flightTripList = new ArrayList<FlightTrip>();
    public List<FlightTrip> nonscheduledFlightTripLlist = new ArrayList<FlightTrip>();
    public QueryIncomingTripInfo mQueryIncomingTripInfo;
    public QueryCheckInBoardInfo queryCheckInBoardInfo;
    public QueryCheckInSeatInfo queryCheckInSeatInfo;

    public boolean isHistory;

    public String idNo;
    public String idType;

    /**
     * Compared against FlightTrip.scheduleType; only an exact match with SCHEDULED puts a trip in
     * the scheduled list.
     */
    public static final String SCHEDULED = "scheduled";
    public static final String NONSCHEDULED = "nonscheduled";

    public String dataSource;

    public IncomingTripModel() {
    }

    /**
     * A null trip or any scheduleType other than SCHEDULED lands in the nonscheduled list, so a
     * null argument yields a one-element list holding null.
     */
    public IncomingTripModel(FlightTrip flightTrip) {
        if (flightTrip != null && SCHEDULED.equals(flightTrip.scheduleType)) {
            flightTripList = new ArrayList<>();
            flightTripList.add(flightTrip);
        } else {
            nonscheduledFlightTripLlist = new ArrayList<>();
            nonscheduledFlightTripLlist.add(flightTrip);
        }
    }

    public void setQueryIncomingTripInfo(QueryIncomingTripInfo queryIncomingTripInfo) {
        this.mQueryIncomingTripInfo = queryIncomingTripInfo;
        // Each list is rebuilt independently; a null response or a missing or empty passenger
        // group gives a fresh empty list rather than keeping the old rows.
        if (mQueryIncomingTripInfo != null && mQueryIncomingTripInfo.passengers != null && mQueryIncomingTripInfo.passengers.item != null && mQueryIncomingTripInfo.passengers.item.size() > 0) {
            flightTripList = initFlightTripList(mQueryIncomingTripInfo.passengers);
        } else {
            flightTripList = new ArrayList<FlightTrip>();
        }
        if (mQueryIncomingTripInfo != null && mQueryIncomingTripInfo.passengersNonscheduled != null && mQueryIncomingTripInfo.passengersNonscheduled.item != null && mQueryIncomingTripInfo.passengersNonscheduled.item.size() > 0) {
            nonscheduledFlightTripLlist = initFlightTripList(mQueryIncomingTripInfo.passengersNonscheduled);
        } else {
            nonscheduledFlightTripLlist = new ArrayList<FlightTrip>();
        }
    }

    /**
     * Sets status only on the scheduled list's row at position; a position at or past the list
     * size is ignored.
     */
    public void setQueryIncomingTripStatusInfo(QueryIncomingTripStatusInfo queryIncomingTripStatusInfo, int position) {
        if (flightTripList != null && flightTripList.size() > position) {
            flightTripList.get(position).statusInfo = queryIncomingTripStatusInfo;
        }
    }

    /**
     * Builds one row per flight segment of each self passenger's goTrip; items whose isSelf is
     * false or whose goTrip is null are skipped. A non-connecting goTrip contributes only its
     * first segment, while a connecting one (goTrip.lc) contributes every segment. Returns a new
     * empty list for a null or empty input.
     */
    public List<FlightTrip> initFlightTripList(QueryIncomingTripInfo.Passengers itemMapPassengers) {
        List<FlightTrip> flightTripList = new ArrayList<FlightTrip>();
        // Formatters are created per call; orgDate is read as year-month-day with unpadded month
        // and day and reformatted three ways.
        SimpleDateFormat yyyy_M_d = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat yyyyMd_ = new SimpleDateFormat("yyyy年M月d日");
        SimpleDateFormat Md_ = new SimpleDateFormat("M月d日");
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        // A fallback segment counter shared across all passenger items, which advances only after
        // a connecting segment. Example: a connecting trip of two segments without segIndex gets
        // "1" and "2", and a following non-connecting trip without segIndex gets "3".
        int segIndex = 1;
        if (itemMapPassengers != null && itemMapPassengers.item != null && itemMapPassengers.item.size() > 0) {
            for (QueryIncomingTripInfo.PassengersItem item : itemMapPassengers.item) {
                // Overwritten for every item, including skipped ones, so after the loop these hold
                // the last item's values.
                idNo = item.idNo;
                idType = item.idType;

                if (item.isSelf) {
                    if (item.goTrip != null) {
                        boolean isTran = item.goTrip.lc;
                        if (!CollectionUtil.isEmpty(item.goTrip.flightInfos)) {

                            int i = 0;
                            for (QueryIncomingTripInfo.FlightInfoDto flightInfoDto : item.goTrip.flightInfos) {
                                FlightTrip flightTrip = new FlightTrip();
                                // An empty name from the airport cache falls back to the raw place
                                // value below.
                                String flightTripDepartureName = AirportCache.getAirportName(flightInfoDto.orgAirport, flightInfoDto.depPlace);
                                String flightTripArrivalName = AirportCache.getAirportName(flightInfoDto.dstAirport, flightInfoDto.arrPlace);
                                flightTrip.segIndex = TextUtils.isEmpty(flightInfoDto.segIndex) ? String.valueOf(segIndex) : flightInfoDto.segIndex;
                                flightTrip.arrivalName = "".equals(flightTripArrivalName) ? flightInfoDto.arrPlace : flightTripArrivalName;
                                flightTrip.departureName = "".equals(flightTripDepartureName) ? flightInfoDto.depPlace : flightTripDepartureName;
                                flightTrip.departurePlace = flightInfoDto.depPlace;
                                flightTrip.departureAirport = flightInfoDto.orgAirport;
                                flightTrip.departureTerminal = flightInfoDto.orgTerminal;
                                flightTrip.passengerNameCn = item.nameCn;
                                flightTrip.passengerNameEn = item.nameG;
                                flightTrip.passengerType = item.psgType;
								flightTrip.expiryDate = flightInfoDto.expiryDate;
                                flightTrip.scheduleType = flightInfoDto.scheduleType;
                                flightTrip.showEBoardPass = flightInfoDto.showEBoardPass;
                                flightTrip.departureCity = AirportCache.getCityName(flightInfoDto.orgAirport, flightInfoDto.depPlace);
                                flightTrip.arrivalCity = AirportCache.getCityName(flightInfoDto.dstAirport, flightInfoDto.arrPlace);
                                if (item.goTrip.lc && i != (item.goTrip.flightInfos.size() - 1))  // 联程非末段的到达地加上中转标识
                                    flightTrip.arrivalName += "[" + AppContext.getContext().getString(R.string.flight__index__tran) + "]";
                                // On a connecting trip every segment after the first also gets the
                                // transfer marker on its departure name, so middle segments carry
                                // it at both ends.
                                if (item.goTrip.lc && i != 0)
                                    flightTrip.departureName += "[" + AppContext.getContext().getString(R.string.flight__index__tran) + "]";
                                flightTrip.arrivalAirport = flightInfoDto.dstAirport;
                                flightTrip.arrivalTerminal = flightInfoDto.dstTerminal;
                                flightTrip.arrivalPlace = flightInfoDto.arrPlace;
                                flightTrip.orgDate = flightInfoDto.orgDate;
                                // A parse failure, including a null orgDate, sets the long and
                                // short dates to "--" but leaves compactDate null.
                                try {
                                    Date departureDay = yyyy_M_d.parse(flightInfoDto.orgDate);
                                    flightTrip.longDate = yyyyMd_.format(departureDay);
                                    flightTrip.shortDate = Md_.format(departureDay);
                                    flightTrip.compactDate=yyyyMMdd.format(departureDay);
                                } catch (Exception e) {
                                    flightTrip.longDate = "--";
                                    flightTrip.shortDate = "--";
                                }
                                flightTrip.departureTime = flightInfoDto.orgTime;
                                // Placeholders until status data is attached.
                                flightTrip.statusText = "--";
                                flightTrip.remarkText = "--";
                                // Three-letter English day names become the localized week word
                                // plus a Chinese numeral; an empty value becomes "", and an
                                // unrecognized value is kept unchanged since the switch has no
                                // default.
                                String weekday = flightInfoDto.weekDay;
                                if (TextUtils.isEmpty(weekday)) {
                                    weekday = "";
                                } else {
                                    Context context = AppContext.getContext();
                                    switch (weekday) {
                                        case "Mon":
                                            weekday = context.getString(R.string.flight__index__week) + "一";
                                            break;
                                        case "Tue":
                                            weekday = context.getString(R.string.flight__index__week) + "二";
                                            break;
                                        case "Wed":
                                            weekday = context.getString(R.string.flight__index__week) + "三";
                                            break;
                                        case "Thu":
                                            weekday = context.getString(R.string.flight__index__week) + "四";
                                            break;
                                        case "Fri":
                                            weekday = context.getString(R.string.flight__index__week) + "五";
                                            break;
                                        case "Sat":
                                            weekday = context.getString(R.string.flight__index__week) + "六";
                                            break;
                                        case "Sun":
                                            weekday = context.getString(R.string.flight__index__week) + "日";
                                            break;
                                    }
                                }
                                flightTrip.weekDay = weekday;
                                flightTrip.flightNo = flightInfoDto.flightNo;
                                // The first two characters of the flight number are taken as the
                                // airline code; a null flight number leaves it null.
                                if (flightInfoDto.flightNo != null) {
                                    flightTrip.airlineCode = flightInfoDto.flightNo.substring(0, 2);
                                }
                                flightTrip.ticketState = flightInfoDto.ticketState;
                                flightTrip.ticketNo = flightInfoDto.ticketNo;
                                flightTrip.meal = flightInfoDto.meal;

                                // A null journeyType keeps the default false; any value other than
                                // "1" marks the row international.
                                if (flightInfoDto.journeyType != null) {
                                    //1 国内
                                    flightTrip.isInternational = !flightInfoDto.journeyType.equals("1");
                                }
                                flightTrip.airplaneStyle = flightInfoDto.airplaneStyle;
                                flightTrip.share = flightInfoDto.share;
                                flightTrip.cabinCode = flightInfoDto.cabinCode;
								flightTrip.widebody = flightInfoDto.widebody;
								flightTrip.dstDate = flightInfoDto.dstDate;
								flightTrip.dstTime = flightInfoDto.dstTime;
								flightTrip.arrPlace = flightInfoDto.arrPlace;
								flightTrip.checked = false;
								flightTrip.lastArrivalAirport = flightTrip.arrivalAirport;
								flightTrip.stop = flightInfoDto.stop;
								flightTrip.scheduleChange = flightInfoDto.scheduleChange;
								// Without fare family data, the fare fields stay null and
								// drawTable keeps its default "1".
								if (flightInfoDto.fareFamilyDTO != null) {
									flightTrip.additionalFare = flightInfoDto.fareFamilyDTO.additional;
									flightTrip.fareDescription = flightInfoDto.fareFamilyDTO.description;
									flightTrip.refAfterDepartureRate = flightInfoDto.fareFamilyDTO.refAfterDepartureRate;
									flightTrip.refBeforeDepartureRate = flightInfoDto.fareFamilyDTO.refBeforeDepartureRate;
									flightTrip.chgAfterDepartureRate = flightInfoDto.fareFamilyDTO.chgAfterDepartureRate;
									flightTrip.chgBeforeDepartureRate = flightInfoDto.fareFamilyDTO.chgBeforeDepartureRate;
									flightTrip.drawTable = flightInfoDto.fareFamilyDTO.drawTable;
								}
								flightTrip.externalAirline = flightInfoDto.externalAirline;
								flightTrip.unionType = flightInfoDto.unionType;
								// i is still the zero-based position of this segment here; it is
								// incremented a few lines below.
								if (i == (item.goTrip.flightInfos.size() - 1)) flightTrip.lastSegment = true;
								// Links the previous row in the result list, which may belong to
								// an earlier passenger item, to this one before this row is
								// appended; the next arrival name includes any transfer marker
								// added above.
								if(flightTripList.size() > 0){
									FlightTrip last = flightTripList.get(flightTripList.size() - 1);
									last.nextArrivalName = flightTrip.arrivalName;
									last.nextFlightNo = flightTrip.flightNo;
									if(flightTrip.statusInfo != null
											&& flightTrip.statusInfo.flightTerminal != null
											&& flightTrip.statusInfo.flightTerminal.boardGate != null)
										last.boardGate = flightTrip.statusInfo.flightTerminal.boardGate;
								}
                                ++i;

                                // Non-connecting: add this single row and stop reading further
                                // segments of this goTrip.
                                if (!isTran) {
                                    flightTripList.add(flightTrip);
                                    break;
                                } else {
                                    // On a connecting trip every row shows the first segment's
                                    // short date; a parse failure keeps the row's own short date.
                                    try {
                                        Date departureDay = yyyy_M_d.parse(item.goTrip.flightInfos.get(0).orgDate);
                                        flightTrip.shortDate = Md_.format(departureDay);
                                    } catch (Exception e) {
                                    }
                                    // Each connecting row carries the whole journey's final
                                    // arrival place and airport, while arrivalPlace and
                                    // arrivalAirport keep the segment's own values.
                                    QueryIncomingTripInfo.FlightInfoDto fis_lastitem = item.goTrip.flightInfos.get(item.goTrip.flightInfos.size() - 1);
                                    flightTrip.arrPlace = fis_lastitem.arrPlace;
                                    flightTrip.lastArrivalAirport=fis_lastitem.dstAirport;
                                    flightTripList.add(flightTrip);
                                    ++segIndex;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return new ArrayList<FlightTrip>();
        }
        return flightTripList;
    }


    /**
     * An inner (non-static) class, so each row holds a reference to the IncomingTripModel that
     * created it; initFlightTripList copies most fields from a FlightInfoDto.
     */
    public class FlightTrip {
        /**
         * Taken from the response, or, when the response value is empty, the running counter as a
         * decimal string.
         */
        public String segIndex;
        public String airlineCode;
        public String flightNo;
        public String ticketState;
        public String ticketNo;
        public String meal;
        public String weekDay;
        public String longDate;
        /**
         * Month and day only; for a connecting trip it is the first segment's date.
         */
        public String shortDate;
        /**
         * The yyyyMMdd form of orgDate; null when parsing failed.
         */
        public String compactDate;
        public String departureTime;
        public String departureName;
        public String arrivalName;
        public String departureCity;
        public String arrivalCity;

        public String passengerType;
        public String passengerNameEn;
        public String passengerNameCn;

        public String carrier;
        public String remarkText;
        public String statusText;
        public String extraCode;

        public String departurePlace;
        public String departureAirport;
        public String departureTerminal;
        public String expiryDate; // 过期时间
        public String scheduleType; // scheduled / nonscheduled
        public boolean showEBoardPass;
        public String arrivalPlace;
        public String arrivalAirport;
        public String arrivalTerminal;
        public boolean lastSegment = false; //是否行程中最后一段

        public boolean checked;
        public String drawTable = "1";
        /**
         * Null at creation; set later through setQueryIncomingTripStatusInfo.
         */
        public QueryIncomingTripStatusInfo statusInfo = null;
        public String nextFlightNo = ""; //下一个航班号
        public String nextArrivalName = ""; //下一个到达城市
        public String boardGate = ""; //登机口
        public boolean isInternational = false; //true 国际 / false 国内
		public boolean widebody;
        public String airplaneStyle = "";
        public String orgDate;
        public String dstDate;
        public String dstTime;
        /**
         * The destination place of the whole journey for connecting trips, otherwise the segment's
         * own arrival place.
         */
        public String arrPlace;
        /**
         * Starts as this segment's arrival airport and is replaced by the final segment's for
         * connecting trips.
         */
        public String lastArrivalAirport;
        public String formattedDate;
        public String additionalFare;
        public String fareDescription;
        public String refAfterDepartureRate;
        public String refBeforeDepartureRate;
        public String chgAfterDepartureRate;
        public String chgBeforeDepartureRate;
        public boolean share;
        public String cabinCode;
        public String stop;
        public boolean externalAirline;
        public String unionType;
        public String remark;
        public String scheduleChange;
    }

}
