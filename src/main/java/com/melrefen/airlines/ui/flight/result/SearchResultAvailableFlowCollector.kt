/*
 * Emits true for every non-null search result and false for null, one flag per upstream value.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class SearchResultAvailableFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<FlightSearchResult?> {
    override suspend fun emit(value: FlightSearchResult?) {
        collector.emit(value != null)
    }
}
