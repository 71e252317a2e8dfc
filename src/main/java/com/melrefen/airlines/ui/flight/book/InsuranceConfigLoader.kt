package com.melrefen.airlines.ui.flight.book

import kotlinx.coroutines.flow.collect

/**
 * Fetches the "tips2" CMS config and collects it, ignoring the values.
 */
internal suspend fun BookFlightViewModel.fetchInsuranceConfig() {
    // Only runs the config flow to completion; values are not kept.
    configContext
        .fetchConfig("tips2")
        .collect()
}
