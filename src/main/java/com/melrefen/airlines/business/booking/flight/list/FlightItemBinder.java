package com.melrefen.airlines.business.booking.flight.list;

import com.melrefen.airlines.ui.flight.result.NearFlightItemViewBinder;

/**
 * A nearby-airport flight shown as a plain flight row of the old result list; a tap goes to the
 * list's {@link FlightListListener#onNearItemClick}.
 */
public class FlightItemBinder extends NearFlightItemViewBinder {

    public FlightItemBinder(final FlightListListener listener) {
        super(item -> {
            if (listener != null) {
                listener.onNearItemClick(item);
            }
        });
    }
}
