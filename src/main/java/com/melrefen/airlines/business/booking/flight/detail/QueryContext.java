package com.melrefen.airlines.business.booking.flight.detail;

import com.melrefen.airlines.common.type.TripType;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightData;

/**
 * What a detail page needs of the query behind it: the trip type being chosen, the fare rows per
 * page key, and whether the query is disabled (no fares can be picked, e.g. while it reloads).
 */
public class QueryContext {

    private final TripType tripType;
    private final FlightData flightData;
    private boolean disabled;

    public QueryContext(TripType tripType, FlightData flightData) {
        this.tripType = tripType;
        this.flightData = flightData;
    }

    public TripType getTripType() {
        return tripType;
    }

    public FlightData getFlightData() {
        return flightData;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
