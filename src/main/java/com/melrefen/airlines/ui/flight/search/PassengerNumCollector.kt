/*
 * Treats each passenger count change only as a signal and ignores the value, then asks the
 * delegate to recompute the search state.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.config.auto.TableBookPassengerNum

import kotlinx.coroutines.flow.FlowCollector

private class PassengerNumCollector(
    private val delegate: com.melrefen.airlines.ui.flight.search.DefaultEditSearchFlightViewModelDelegate
) : FlowCollector<TableBookPassengerNum> {

    override suspend fun emit(value: TableBookPassengerNum) {
        delegate.updateSearchState()
    }

}
