package com.melrefen.airlines.business.booking.flight.list;

import com.melrefen.airlines.ui.flight.result.NearFlightItem;

/** Clicks of the old flight result list that its rows report to the list screen. */
public interface FlightListListener {

    /** A nearby-airport (recommended) flight was tapped. */
    void onNearItemClick(NearFlightItem item);
}
