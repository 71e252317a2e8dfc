/*
 * A cold flow that maps each upstream Int to a previous-flight state list through
 * PreviousFlightStatesCollector.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviousFlightStatesFlow(
    private val upstream: Flow<Int>,
    private val viewModel: FlightListViewModel,
) : Flow<List<SelectedPreviousFlightState>> {
    override suspend fun collect(
        collector: FlowCollector<List<SelectedPreviousFlightState>>,
    ) {
        // Each collect call collects upstream anew.
        upstream.collect(PreviousFlightStatesCollector(collector, viewModel))
    }
}
