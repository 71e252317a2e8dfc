/*
 * Copies each emitted count into the HNA tab's getTabStateFlowB state flow, including null.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.FlowCollector

class HnaCountCollector(private val model: FlightListViewModel) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        model.getTabStateFlowB(FlightSourceTab.HNA).value = value
    }
}
