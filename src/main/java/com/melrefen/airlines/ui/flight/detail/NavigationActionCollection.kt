/*
 * Suspends while collecting the view model's navigation actions flow, forwarding each action to
 * NavigationActionObserver.
 */
package com.melrefen.airlines.ui.flight.detail

class NavigationActionCollection(private val activity: FlightDetailActivity) {
    suspend fun collect() {
        activity.flightDetailViewModel.navigationActions.collect(
            NavigationActionObserver(
                activity
            )
        )
    }
}
