/*
 * Copies each trip type to the fetch delegate when opened from home, then recomputes the search
 * state.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.TripType

import kotlinx.coroutines.flow.FlowCollector

private class TripTypeCollector(
    private val delegate: com.melrefen.airlines.ui.flight.search.DefaultEditSearchFlightViewModelDelegate
) : FlowCollector<TripType> {

    override suspend fun emit(value: TripType) {
        if (delegate.isFromHome()) {
            delegate.fetchFlightDelegate.tripType().value = value
        }
        // This recompute runs for every trip type, including those that are not copied.
        delegate.updateSearchState()
    }

}
