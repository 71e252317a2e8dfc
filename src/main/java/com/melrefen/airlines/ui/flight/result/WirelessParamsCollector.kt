/*
 * For a non-null parameter list, runs the wireless-service use case on the whole list, then passes
 * each item to addRequest. A null list does neither.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import kotlinx.coroutines.flow.FlowCollector

class WirelessParamsCollector(private val model: FlightListViewModel) : FlowCollector<List<FetchFlightWirelessServiceCase.Params>?> {
    override suspend fun emit(value: List<FetchFlightWirelessServiceCase.Params>?) {
        if (value != null) {
            model.getObserveWirelessServiceCase().invoke(value)
        }
        value?.forEach { model.addRequest(it) }
    }
}
