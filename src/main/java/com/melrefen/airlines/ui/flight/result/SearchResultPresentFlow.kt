/*
 * Converts a flow of optional search results into presence flags through
 * SearchResultPresentFlowCollector, with a new wrapper for each collection.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchResultPresentFlow(
    private val upstream: Flow<FlightSearchResult?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SearchResultPresentFlowCollector(collector))
    }
}
