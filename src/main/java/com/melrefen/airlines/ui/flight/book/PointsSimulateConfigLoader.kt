package com.melrefen.airlines.ui.flight.book

/**
 * Fetches the "tips2" CMS config and collects it, ignoring the values.
 */
internal suspend fun BookFlightViewModel.fetchPointsSimulateConfig() {
    // Suspends until the flow finishes; nothing emitted is read here.
    configContext
        .fetchConfig("tips2")
        .collect()
}
