package com.zalnolia.melrefen.business.flight.model;

import android.text.TextUtils;

import com.zalnolia.melrefen.data_repo.model.response.QueryFutureTripInfo;
import com.zalnolia.melrefen.main.airport.AirportCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The coming trips of the all-trips tab, read from the future-trip answer: one trip per flight of
 * each journey's own passenger (outbound, then return), in the answer's order. The trips are
 * ticketed orders, so they are scheduled flights.
 */
public class FutureTripStore {

    public List<IncomingTripModel.FlightTrip> trips = new ArrayList<>();

    private final IncomingTripModel model = new IncomingTripModel();

    /** Replaces the trips; none for a null answer. */
    public void setTripInfo(QueryFutureTripInfo info) {
        List<IncomingTripModel.FlightTrip> list = new ArrayList<>();
        if (info != null && info.journeys != null) {
            for (QueryFutureTripInfo.JourneyDTO journey : info.journeys) {
                if (journey == null || journey.passengers == null || journey.passengers.item == null) {
                    continue;
                }
                for (QueryFutureTripInfo.PassengersItem passenger : journey.passengers.item) {
                    if (!passenger.isSelf) {
                        continue;
                    }
                    addTrips(list, passenger, passenger.goTrip);
                    addTrips(list, passenger, passenger.rtTrip);
                }
            }
        }
        trips = list;
    }

    private void addTrips(List<IncomingTripModel.FlightTrip> list, QueryFutureTripInfo.PassengersItem passenger,
                          QueryFutureTripInfo.TripItem trip) {
        if (trip == null || trip.flightInfos == null) {
            return;
        }
        SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat longDate = new SimpleDateFormat("yyyy年M月d日");
        SimpleDateFormat shortDate = new SimpleDateFormat("M月d日");
        SimpleDateFormat compactDate = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < trip.flightInfos.size(); i++) {
            QueryFutureTripInfo.FlightInfoDto info = trip.flightInfos.get(i);
            IncomingTripModel.FlightTrip flightTrip = model.new FlightTrip();
            flightTrip.segIndex = TextUtils.isEmpty(info.segIndex) ? String.valueOf(i + 1) : info.segIndex;
            flightTrip.flightNo = info.flightNo;
            if (info.flightNo != null && info.flightNo.length() >= 2) {
                flightTrip.airlineCode = info.flightNo.substring(0, 2);
            }
            String departureName = AirportCache.getAirportName(info.orgAirport, info.depPlace);
            String arrivalName = AirportCache.getAirportName(info.dstAirport, info.arrPlace);
            flightTrip.departureName = TextUtils.isEmpty(departureName) ? info.depPlace : departureName;
            flightTrip.arrivalName = TextUtils.isEmpty(arrivalName) ? info.arrPlace : arrivalName;
            flightTrip.departureCity = AirportCache.getCityName(info.orgAirport, info.depPlace);
            flightTrip.arrivalCity = AirportCache.getCityName(info.dstAirport, info.arrPlace);
            flightTrip.departurePlace = info.depPlace;
            flightTrip.departureAirport = info.orgAirport;
            flightTrip.departureTerminal = info.orgTerminal;
            flightTrip.arrivalPlace = info.arrPlace;
            flightTrip.arrPlace = info.arrPlace;
            flightTrip.arrivalAirport = info.dstAirport;
            flightTrip.arrivalTerminal = info.dstTerminal;
            flightTrip.orgDate = info.orgDate;
            flightTrip.dstDate = info.dstDate;
            flightTrip.departureTime = info.orgTime;
            flightTrip.dstTime = info.dstTime;
            try {
                Date day = isoDate.parse(info.orgDate);
                flightTrip.longDate = longDate.format(day);
                flightTrip.shortDate = shortDate.format(day);
                flightTrip.compactDate = compactDate.format(day);
            } catch (Exception e) {
                flightTrip.longDate = "--";
                flightTrip.shortDate = "--";
            }
            flightTrip.weekDay = info.weekDay;
            flightTrip.passengerNameCn = passenger.nameCn;
            flightTrip.passengerNameEn = passenger.nameG;
            flightTrip.passengerType = passenger.psgType;
            flightTrip.ticketState = info.ticketState;
            flightTrip.ticketNo = info.ticketNo;
            flightTrip.meal = info.meal;
            flightTrip.airplaneStyle = info.airplaneStyle;
            flightTrip.widebody = info.widebody;
            flightTrip.scheduleType = IncomingTripModel.SCHEDULED;
            flightTrip.statusText = "--";
            flightTrip.remarkText = "--";
            flightTrip.lastSegment = i == trip.flightInfos.size() - 1;
            list.add(flightTrip);
        }
    }
}
