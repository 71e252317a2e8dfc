package com.melrefen.airlines.ui.flight.detail

/**
 * Each call starts a new collection and passes every emitted value to its own
 * FlightDetailCollector.
 */
private class FlightDetailActivityOnCreate7 (
    // This class needs an instance of the outer FlightDetailActivity class
    private val activity: FlightDetailActivity
) {
    // A suspend function that collects the view model's flow until it completes
    suspend fun collectFlightDetail() {
        // Collecting the flow from the ViewModel of the parent activity
        activity.flightDetailViewModel.flightDetailFlow().collect(FlightDetailCollector(activity) )
    }
}
