/*
 * Singleton collector for nearby itinerary lists; emit only reads the list size into a string and
 * changes no state.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.NearAirItinerary
import kotlinx.coroutines.flow.FlowCollector

object NearbyFlightLogCollector : FlowCollector<List<NearAirItinerary>> {
    override suspend fun emit(value: List<NearAirItinerary>) {
        // 日志文本，未输出
        "nearbyFlights result: ${value.size}"
    }
}
