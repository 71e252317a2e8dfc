/*
 * Converts a QueryIncomingTripInfo response into two lists of display-ready FlightTrip rows, one
 * for the scheduled passenger block and one for the nonscheduled block, and records passengers'
 * identity documents. setQueryIncomingTripInfo is the entry point and runs initFlightTripList on
 * each non-empty block in turn. Each run clears and refills idTypes, so afterwards idTypes, idNo
 * and idType reflect the last block that had passengers. getIdNo picks one document number from
 * idTypes. setQueryIncomingTripStatusInfo attaches status data to a scheduled row by position. The
 * second constructor builds a model holding a single existing row.
 */
package com.melrefen.airlines.ui.trips.model;

import format.WeekDayFormatter;

import com.zalnolia.hnairlib.util.CollectionUtil;

import context.AppContextHolder;

import android.text.TextUtils;

import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo;
import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class IncomingTripModel extends BeanEntity {
    public static final String NONSCHEDULED = "nonscheduled";
    /**
     * This is the same literal the single-row constructor compares scheduleType against.
     */
    public static final String SCHEDULED = "scheduled";
    public boolean isHistory;
    /**
     * Rows built from the scheduled block. It is never null after either constructor or after
     * setQueryIncomingTripInfo.
     */
    public List<FlightTrip> flightTripList;
    public List<FlightTrip> nonscheduledFlightTripLlist;
    public QueryCheckInBoardInfo queryCheckInBoardInfo;
    public QueryCheckInSeatInfo queryCheckInSeatInfo;
    public QueryIncomingTripInfo mQueryIncomingTripInfo;
    public String idNo;
    public String idType;
    /**
     * Maps document type to document number for the most recently converted block. A later
     * passenger with the same type overwrites an earlier one, and an empty type is not stored.
     */
    public Map<String, String> idTypes;
    /**
     * Set only when a block has no items. The nonscheduled block is checked second, so its tip
     * replaces a scheduled one.
     */
    public String unionTip;
    public String dataSource;

    public String getIdNo() {
        // A document of type NI wins if its number is non-null; e.g. {PP→x, NI→y} gives y.
        // Otherwise the first key in HashMap iteration order is used, and that order is
        // unspecified. An empty map gives the empty string.
        if (this.idTypes.containsKey("NI") && this.idTypes.get("NI") != null) {
            return this.idTypes.get("NI");
        } else if (this.idTypes.size() > 0) {
            Iterator<String> iterator = this.idTypes.keySet().iterator();
            if (iterator.hasNext()) {
                String key = iterator.next();
                return this.idTypes.get(key);
            }
        }
        return "";
    }

    public List<FlightTrip> initFlightTripList(QueryIncomingTripInfo.Passengers passengers) {
        ArrayList<FlightTrip> flightTripList = new ArrayList<>();
        int segmentNumber = 1;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat longDateFormat = new SimpleDateFormat("yyyy年M月d日");
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("M月d日");
        SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Cleared before the input is checked, so even an empty block wipes documents from an
        // earlier call.
        this.idTypes.clear();
        if (passengers != null && passengers.item != null && passengers.item.size() > 0) {
            for (QueryIncomingTripInfo.PassengersItem passengerItem : passengers.item) {
                // Every passenger's document is recorded, not only the isSelf one, and idNo and
                // idType end up holding the last passenger's values.
                this.idNo = passengerItem.idNo;
                this.idType = passengerItem.idType;
                if (!TextUtils.isEmpty(this.idType)) {
                    this.idTypes.put(this.idType, this.idNo);
                }

                // Only a passenger marked isSelf who has a goTrip produces rows; every other
                // passenger contributes only a document.
                if (passengerItem.isSelf) {
                    if (passengerItem.goTrip != null) {
                        String segmentIndex;
                        // lc marks a connecting trip, in which every flight becomes a row. Without
                        // it only the first flight is kept, through the break below.
                        boolean isConnecting = passengerItem.goTrip.lc;
                        if (!CollectionUtil.isEmpty(passengerItem.goTrip.flightInfos)) {
                            int flightIndex = 0;
                            for (QueryIncomingTripInfo.FlightInfoDto flightInfo : passengerItem.goTrip.flightInfos) {
                                FlightTrip flightTrip = new FlightTrip();
                                String orgAirport = flightInfo.orgAirport;
                                String depPlace = flightInfo.depPlace;
                                // The airport repo's place name is preferred. The raw place text
                                // from the response is used when the code is unknown or the repo
                                // returns an empty name.
                                Airport airport = AppInjector.getAirportRepo().getAirport(orgAirport);
                                String departureName = depPlace;
                                if (airport != null) {
                                    departureName = airport.getPlaceName();
                                }

                                String dstAirport = flightInfo.dstAirport;
                                String arrPlace = flightInfo.arrPlace;
                                airport = AppInjector.getAirportRepo().getAirport(dstAirport);
                                String arrivalName = arrPlace;
                                if (airport != null) {
                                    arrivalName = airport.getPlaceName();
                                }

                                // A server segIndex wins. Otherwise the running segmentNumber is
                                // used; it starts at 1, is shared by all passengers in the block
                                // and advances only on the connecting path. E.g. a three-flight
                                // connection without segIndex gets 1, 2, 3.
                                if (TextUtils.isEmpty(flightInfo.segIndex)) {
                                    segmentIndex = "" + segmentNumber;
                                } else {
                                    segmentIndex = flightInfo.segIndex;
                                }

                                flightTrip.segmentIndex = segmentIndex;
                                if ("".equals(arrivalName)) {
                                    arrivalName = flightInfo.arrPlace;
                                }

                                flightTrip.arrivalPlace = arrivalName;
                                if ("".equals(departureName)) {
                                    departureName = flightInfo.depPlace;
                                }

                                flightTrip.departurePlace = departureName;
                                flightTrip.rawDeparturePlace = flightInfo.depPlace;
                                flightTrip.originAirport = flightInfo.orgAirport;
                                flightTrip.originTerminal = flightInfo.orgTerminal;
                                flightTrip.passengerName = passengerItem.nameCn;
                                flightTrip.passengerType = flightInfo.psgType;
                                flightTrip.scheduleType = flightInfo.scheduleType;
                                flightTrip.eBoardPassVisible = flightInfo.showEBoardPass;
                                AppInjector.getAirportRepo().getAirport(orgAirport);
                                AppInjector.getAirportRepo().getAirport(flightInfo.dstAirport);
                                // On a connecting trip, every flight except the last gets a
                                // bracketed string resource appended to its arrival, and every
                                // flight except the first gets one appended to its departure. For
                                // A→B→C→D, flight 1 tags B, flight 2 tags B and C, and flight 3
                                // tags C.
                                if (passengerItem.goTrip.lc && flightIndex != passengerItem.goTrip.flightInfos.size() - 1) {
                                    flightTrip.arrivalPlace = flightTrip.arrivalPlace + "[" + AppContextHolder.getContext().getString(2132017891) + "]";
                                }

                                if (passengerItem.goTrip.lc && flightIndex != 0) {
                                    flightTrip.departurePlace = flightTrip.departurePlace + "[" + AppContextHolder.getContext().getString(2132017891) + "]";
                                }

                                flightTrip.destinationAirport = flightInfo.dstAirport;
                                flightTrip.destinationTerminal = flightInfo.dstTerminal;
                                flightTrip.rawArrivalPlace = flightInfo.arrPlace;
                                flightTrip.originDate = flightInfo.orgDate;

                                // orgDate is parsed as yyyy-M-d and rewritten in long, short and
                                // compact forms. A parse failure or a null orgDate sets the long
                                // and short forms to "--".
                                try {
                                    flightTrip.longDate = longDateFormat.format(formatter.parse(flightTrip.originDate));
                                    flightTrip.shortDate = shortDateFormat.format(formatter.parse(flightInfo.orgDate));
                                    flightTrip.compactDate = compactDateFormat.format(formatter.parse(flightInfo.orgDate));
                                } catch (Exception e) {
                                    flightTrip.longDate = "--";
                                    flightTrip.shortDate = "--";
                                }

                                flightTrip.placeholderTime = "--";
                                flightTrip.weekDay = WeekDayFormatter.formatWeekDay(flightInfo.weekDay);
                                flightTrip.flightNo = flightInfo.flightNo;
                                if (flightInfo.flightNo != null) {
                                    // Takes the first two characters, so a non-null flightNo must
                                    // be at least two characters long; e.g. XY123 gives XY.
                                    flightTrip.airlineCode = flightInfo.flightNo.substring(0, 2);
                                }

                                flightTrip.ticketState = flightInfo.ticketState;
                                flightTrip.ticketNo = flightInfo.ticketNo;
                                flightTrip.idCode = passengerItem.idCode;
                                // "1" gives false and any other non-null value gives true; a null
                                // journeyType keeps the false set by FlightTrip's constructor.
                                if (flightInfo.journeyType != null) {
                                    flightTrip.isInternational = !flightInfo.journeyType.equals("1");
                                }

                                flightTrip.cabinCode = flightInfo.cabinCode;
                                flightTrip.flightUrl = flightInfo.ifsFlightUrl;
                                flightTrip.arrivalTime = flightInfo.dstTime;
                                // These hold this flight's own values for now; on a connecting
                                // trip, the code below replaces them with the whole trip's final
                                // destination.
                                flightTrip.route = flightInfo.depPlace + " - " + flightInfo.arrPlace;
                                flightTrip.destinationLabel = flightTrip.destinationAirport;
                                flightTrip.scheduleChange = flightInfo.scheduleChange;
                                flightTrip.externalAirline = flightInfo.externalAirline;
                                flightTrip.unionType = flightInfo.unionType;
                                passengerItem.goTrip.flightInfos.size();
                                if (flightTripList.size() > 0) {
                                    Objects.requireNonNull(flightTripList.get(flightTripList.size() - 1));
                                }

                                ++flightIndex;
                                // A trip without connections only contributes its first flight
                                if (!isConnecting) {
                                    flightTripList.add(flightTrip);
                                    break;
                                }

                                // Every leg of a connecting trip gets the first flight's date as
                                // shortDate, so all rows show the start day. If parsing fails, the
                                // leg keeps its own shortDate.
                                QueryIncomingTripInfo.FlightInfoDto firstFlight = passengerItem.goTrip.flightInfos.get(0);

                                try {
                                    flightTrip.shortDate = shortDateFormat.format(formatter.parse(firstFlight.orgDate));
                                } catch (Exception e) {
                                }

                                // Every leg points at the last flight's arrival place and airport;
                                // e.g. both rows of A→B→C show C.
                                QueryIncomingTripInfo.FlightInfoDto lastFlight = passengerItem.goTrip.flightInfos.get(passengerItem.goTrip.flightInfos.size() - 1);
                                flightTrip.route = lastFlight.arrPlace;
                                flightTrip.destinationLabel = lastFlight.dstAirport;

                                ++segmentNumber;
                                flightTripList.add(flightTrip);
                            }
                        }
                    }
                }
            }

            return flightTripList;
        } else {
            return new ArrayList<>();
        }
    }

    public void setQueryIncomingTripInfo(QueryIncomingTripInfo queryIncomingTripInfo) {
        this.mQueryIncomingTripInfo = queryIncomingTripInfo;
        // A block with items is converted. Otherwise its list is reset to empty and only its
        // unionTip, if present, is kept. Because the scheduled block is handled first, its idTypes
        // are replaced when the nonscheduled block also has items.
        if (this.mQueryIncomingTripInfo != null && this.mQueryIncomingTripInfo.passengers != null && this.mQueryIncomingTripInfo.passengers.item != null && this.mQueryIncomingTripInfo.passengers.item.size() > 0) {
            this.flightTripList = this.initFlightTripList(this.mQueryIncomingTripInfo.passengers);
        } else {
            if (this.mQueryIncomingTripInfo != null && this.mQueryIncomingTripInfo.passengers != null && !TextUtils.isEmpty(this.mQueryIncomingTripInfo.passengers.unionTip)) {
                this.unionTip = this.mQueryIncomingTripInfo.passengers.unionTip;
            }

            this.flightTripList = new ArrayList<>();
        }

        if (this.mQueryIncomingTripInfo != null && this.mQueryIncomingTripInfo.passengersNonscheduled != null && this.mQueryIncomingTripInfo.passengersNonscheduled.item != null && this.mQueryIncomingTripInfo.passengersNonscheduled.item.size() > 0) {
            this.nonscheduledFlightTripLlist = this.initFlightTripList(this.mQueryIncomingTripInfo.passengersNonscheduled);
        } else {
            if (this.mQueryIncomingTripInfo != null && this.mQueryIncomingTripInfo.passengersNonscheduled != null && !TextUtils.isEmpty(this.mQueryIncomingTripInfo.passengersNonscheduled.unionTip)) {
                this.unionTip = this.mQueryIncomingTripInfo.passengersNonscheduled.unionTip;
            }
            this.nonscheduledFlightTripLlist = new ArrayList<>();
        }
    }

    public void setQueryIncomingTripStatusInfo(QueryIncomingTripStatusInfo statusInfo, int index) {
        // index is a position in flightTripList, and an index at or beyond its size is ignored.
        if (this.flightTripList != null && this.flightTripList.size() > index) {
            this.flightTripList.get(index).queryStatusInfo = statusInfo;
        }
    }

    public IncomingTripModel() {
        this.flightTripList = new ArrayList<>();
        this.nonscheduledFlightTripLlist = new ArrayList<>();
        this.idTypes = new HashMap<>();
    }

    public IncomingTripModel(FlightTrip flightTrip) {
        this.flightTripList = new ArrayList<>();
        this.nonscheduledFlightTripLlist = new ArrayList<>();
        this.idTypes = new HashMap<>();

        // A null or "scheduled" scheduleType goes to flightTripList. Any other value, and a null
        // flightTrip, goes to the nonscheduled list.
        if (flightTrip != null && ("scheduled".equals(flightTrip.scheduleType) || flightTrip.scheduleType == null)) {
            this.flightTripList.add(flightTrip);
        } else {
            this.nonscheduledFlightTripLlist.add(flightTrip);
        }
    }

    /**
     * This is a non-static inner class, so each row keeps a reference to the model that created
     * it.
     */
    public final class FlightTrip {
        public String cabinCode;
        public String arrivalPlace;
        public String originDate;
        public String longDate;
        public String shortDate;
        public String compactDate;
        public String originAirport;
        public String originTerminal;
        public String unusedText3;
        public String unusedText4;
        public String destinationAirport;
        public String flightUrl;
        public String arrivalTime;
        public String destinationLabel;
        public String placeholderTime;
        public String scheduleChange;
        public String unusedText2;
        public String airlineCode;
        public String flightNo;
        public boolean externalAirline;
        public String segmentIndex;
        public String passengerName;
        public String unionType;
        public String departurePlace;
        public String rawDeparturePlace;
        public String weekDay;
        public String passengerType;
        public String route;
        public String ticketState;
        public String idCode;
        public String unusedText1;
        public QueryIncomingTripStatusInfo queryStatusInfo;
        public String ticketNo;
        public String scheduleType;
        public String destinationTerminal;
        public boolean isInternational;
        public String rawArrivalPlace;
        public boolean eBoardPassVisible;

        public FlightTrip() {
            this.queryStatusInfo = null;
            this.isInternational = false;
        }
    }
}
