package com.melrefen.airlines.business.booking.flight.list;

import com.melrefen.airlines.ui.flight.result.NearFlightItemViewBinder;

/**
 * A nearby-airport flight in the recommendation slot (item type 7) of the old result list. It
 * shows the nearby-flight card; it reports taps only once a listener is set on it.
 */
public class FlightRecommendBinder extends NearFlightItemViewBinder {

    public FlightRecommendBinder() {
        super(null);
    }
}
