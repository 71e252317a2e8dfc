/*
 * Suspends while collecting the view model's full flight list state flow, handing each Result to
 * FullFlightListStateObserver.
 */
package com.melrefen.airlines.ui.flight.detail

class FullFlightListStateCollection(private val activity: FlightDetailActivity) {
    suspend fun collect() {
        activity.flightDetailViewModel.fullFlightListState.collect(
            FullFlightListStateObserver(
                activity
            )
        )
    }
}
