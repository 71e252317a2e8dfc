/*
 * Suspends while collecting the view model's sub-price items flow, passing each list to
 * SubpriceItemsObserver.
 */
package com.melrefen.airlines.ui.flight.detail

class SubpriceItemsCollection(private val activity: FlightDetailActivity) {
    suspend fun collect() {
        activity.flightDetailViewModel.subpriceItems.collect(
            SubpriceItemsObserver(
                activity
            )
        )
    }
}
