/*
 * Passes search results through unchanged while MemberConfigFlowCollector stores each result's
 * configuration in the view model's dataManager. Every collection wraps its collector anew.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MemberConfigFlow(
    private val upstream: Flow<FlightSearchResult?>,
    private val viewModel: FlightListViewModel
) : Flow<FlightSearchResult?> {
    override suspend fun collect(collector: FlowCollector<FlightSearchResult?>) {
        upstream.collect(MemberConfigFlowCollector(collector,viewModel))
    }
}
