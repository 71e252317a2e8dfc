/*
 * Converts a flow of optional search results into availability flags through
 * SearchResultAvailableFlowCollector, wrapping each downstream collector separately.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchResultAvailableFlow(
    private val upstream: Flow<FlightSearchResult?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SearchResultAvailableFlowCollector(collector))
    }
}
