/*
 * Emits one flag per upstream value: true when the search result is non-null, false when it is
 * null.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class SearchResultPresentFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<FlightSearchResult?> {
    override suspend fun emit(value: FlightSearchResult?) {
        collector.emit(value != null)
    }
}
