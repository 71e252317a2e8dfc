package com.melrefen.airlines.ui.flight.book

/**
 * Fetches the "tips2" CMS config and collects it, ignoring the values.
 */
internal suspend fun BookFlightViewModel.fetchActivityTipConfigAgain() {
    // Suspends until the config flow completes; its emitted values are dropped here.
    configContext
        .fetchConfig("tips2")
        .collect()
}
