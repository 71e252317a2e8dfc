/*
 * Copies each emitted count into the OTA tab's getTabStateFlowB state flow, including null.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.FlowCollector

class OtaCountCollector(private val model: FlightListViewModel) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        model.getTabStateFlowB(FlightSourceTab.OTA).value = value
    }
}
