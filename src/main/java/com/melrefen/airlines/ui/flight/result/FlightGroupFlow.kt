/*
 * Adapts a flow of optional search results into a flow of optional per-date flight groups by
 * wrapping each downstream collector in a FlightGroupFlowCollector.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlightGroupFlow(
    private val upstream: Flow<FlightSearchResult?>
) : Flow<List<FetchFlightWirelessServiceCase.Params>?> {
    /**
     * Each call to collect starts its own upstream collection with a new wrapper.
     */
    override suspend fun collect(collector: FlowCollector<List<FetchFlightWirelessServiceCase.Params>?>) {
        upstream.collect(FlightGroupFlowCollector(collector))
    }
}
