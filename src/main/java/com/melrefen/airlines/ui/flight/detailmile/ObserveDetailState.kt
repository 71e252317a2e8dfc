package com.melrefen.airlines.ui.flight.detailmile

/**
 * Observes the detail state from FlightDetailViewModel and delegates
 * to FlightDetailActivity.updateState.
 */
internal suspend fun FlightDetailActivity.observeDetailState() {
    // Suspends for as long as detailState emits; cancel the caller's scope to stop.
    flightDetailViewModel.detailState.collect { detailState ->
        updateState(detailState)
    }
}
