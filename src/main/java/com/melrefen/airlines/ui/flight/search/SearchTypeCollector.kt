/*
 * Copies each search type to the fetch delegate when opened from home, and recomputes the search
 * state for every emission.
 */
package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.FlowCollector

private class SearchTypeCollector(
    private val delegate: com.melrefen.airlines.ui.flight.search.DefaultEditSearchFlightViewModelDelegate
) : FlowCollector<SearchType> {

    override suspend fun emit(value: SearchType) {
        if (delegate.isFromHome()) {
            // The copy is made before updateSearchState.
            delegate.fetchFlightDelegate.searchType().value = value
        }
        delegate.updateSearchState()
    }

}
