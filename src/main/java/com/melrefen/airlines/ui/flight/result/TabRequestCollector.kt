/*
 * Refreshes the flight list through the view model on each emitted TabRequestParams, including
 * null.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.FlowCollector

class TabRequestCollector(private val model: FlightListViewModel) : FlowCollector<FlightListViewModel.TabRequestParams?> {
    override suspend fun emit(value: FlightListViewModel.TabRequestParams?) {
        model.refreshFlightList()
    }
}
