/*
 * Handles each airport selection by first copying it to the fetch delegate's selectAirportInfo
 * when opened from home.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.airport.SelectAirportInfo

import kotlinx.coroutines.flow.FlowCollector

private class SelectAirportCollector(
    private val delegate: com.melrefen.airlines.ui.flight.search.DefaultEditSearchFlightViewModelDelegate
) : FlowCollector<SelectAirportInfo> {

    override suspend fun emit(value: SelectAirportInfo) {
        if (delegate.isFromHome()) {
            delegate.fetchFlightDelegate.selectAirportInfo().value = value
        }
        // The search state is recomputed for every selection, whether or not the screen was opened
        // from home.
        delegate.updateSearchState()
    }

}
