/*
 * Turns each Unit emission into one refresh of the view model's flight list.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.FlowCollector

class UnitRefreshCollector(private val model: FlightListViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.refreshFlightList()
    }
}
