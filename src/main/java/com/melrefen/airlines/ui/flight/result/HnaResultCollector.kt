/*
 * Forwards each Boolean Result unchanged to the view model's handleFlightResult, tagged with the
 * HNA source tab.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

class HnaResultCollector(private val model: FlightListViewModel) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        model.handleFlightResult(FlightSourceTab.HNA, value)
    }
}
