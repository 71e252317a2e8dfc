package com.melrefen.airlines.ui.flight.book

/**
 * Start action of the verify-config flow: notifies [BookFlightViewModel.verifyConfigTracker].
 */
internal suspend fun BookFlightViewModel.onVerifyConfigStart() {
    // Only notifies the tracker; this function fetches no config itself.
    verifyConfigTracker.start()
}
