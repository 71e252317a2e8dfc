/*
 * Wraps a FlightData for the mile detail screen and never leaves it null. It exposes the flight
 * item's shopping key as the title and steps through trip segments, deriving each step's trip type
 * from the search params.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.melrefen.airlines.ui.flight.detail.BaseFlightDataManger;
import com.melrefen.airlines.ui.flight.resultmile.FlightItem;

public class FlightDataManger extends BaseFlightDataManger<SearchFlightParams, FlightItem, MileBookTicketInfo, FlightData> {

    public FlightDataManger(FlightData flightData) {
        super(flightData);
        // The base constructor may receive null, but this constructor then replaces the field with
        // an empty FlightData.
        if (flightData == null) {
            flightData = new FlightData();
        }
        this.flightData = flightData;
    }

    @Override
    public FlightData getFlightData() {
        return (FlightData) flightData;
    }

    @Override
    public int getMultiCityLimit() {
        return 0;
    }

    public String getDisplayTitle() {
        // This fails if no flight item has been set yet.
        return getFlightData().getFlightItem().getShoppingKey();
    }

    /**
     * Increments the selected index, then sets the trip type from the search params. Multi-trip
     * stays multi-trip and anything other than round trip becomes one-way. For a round trip, index
     * 0 gives the outbound leg and index 1 the return; a result of 2 or more leaves the trip type
     * unchanged.
     */
    public void advanceTripType() {
        int matchSegIndex = flightData.getSelectedIndex();
        matchSegIndex++;
        flightData.setSelectedIndex(matchSegIndex);

        TripType tripType = getFlightData().getSearchParams().getTripType();
        if (tripType == TripType.MULTI_TRIP) {
            flightData.setTripType(TripType.MULTI_TRIP);
        } else if (tripType == TripType.ROUND_TRIP) {
            if (matchSegIndex == 0) {
                flightData.setTripType(TripType.ROUND_TRIP_GO);
            } else if (matchSegIndex == 1) {
                flightData.setTripType(TripType.ROUND_TRIP_BACK);
            }
        } else {
            flightData.setTripType(TripType.ONE_WAY);
        }
    }

}
