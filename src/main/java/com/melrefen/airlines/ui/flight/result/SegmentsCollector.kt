/*
 * Reloads flight segments on every emission, whatever value arrives, including null.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.FlowCollector

class SegmentsCollector(private val model: FlightListViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        model.loadFlightSegments()
    }
}
