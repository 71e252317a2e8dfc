package com.melrefen.airlines.ui.flight.book

import kotlinx.coroutines.flow.collect

/**
 * Fetches the "tips2" CMS config and collects it, ignoring the values.
 */
internal suspend fun BookFlightViewModel.fetchActivityTipConfig() {
    // collect() with no action only drives the flow; emitted values are discarded.
    configContext
        .fetchConfig("tips2")
        .collect()
}
