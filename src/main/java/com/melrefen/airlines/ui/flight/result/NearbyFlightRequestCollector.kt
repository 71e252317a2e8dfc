/*
 * Starts a domestic nearby-flight fetch for each emitted request, passing false first and the
 * request unchanged.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import kotlinx.coroutines.flow.FlowCollector

class NearbyFlightRequestCollector(private val model: FlightListViewModel) : FlowCollector<QueryFlightRequest> {
    override suspend fun emit(value: QueryFlightRequest) {
        model.fetchDomesticNearbyFlightList(false, request = value)
    }
}
