/*
 * Suspends while collecting the view model's airline tips flow, passing each value to
 * AirlineTipsObserver.
 */
package com.melrefen.airlines.ui.flight.detail

class AirlineTipsCollection(private val activity: FlightDetailActivity) {
    suspend fun collect() {
        activity.flightDetailViewModel.airlineTips.collect(AirlineTipsObserver(activity))
    }
}
