/*
 * Passes each selected date to the fetch delegate's dateInfo, but only when the delegate reports
 * the screen was opened from home.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.domain.calendar.DateInfo

import kotlinx.coroutines.flow.FlowCollector

private class DateInfoCollector(
    private val delegate: com.melrefen.airlines.ui.flight.search.DefaultEditSearchFlightViewModelDelegate
) : FlowCollector<DateInfo> {

    override suspend fun emit(value: DateInfo) {
        // Dates arriving otherwise are dropped, and unlike the other collectors this one never
        // calls updateSearchState.
        if (delegate.isFromHome()) {
            delegate.fetchFlightDelegate.dateInfo().value = value
        }
    }

}
