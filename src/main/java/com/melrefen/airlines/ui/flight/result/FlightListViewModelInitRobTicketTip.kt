/*
 * Fetches the CMS config "tips" and collects the flow, ignoring any emitted values.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.collect

internal suspend fun FlightListViewModel.initRobTicketTip() {
    cmsManager.fetchConfig("tips").collect()
}
