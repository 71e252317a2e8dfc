/*
 * Fetches the CMS config "tips2" and collects the flow, discarding every emitted value.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.collect

internal suspend fun FlightListViewModel.initActivityTip() {
    cmsManager.fetchConfig("tips2")
        .collect()
}
