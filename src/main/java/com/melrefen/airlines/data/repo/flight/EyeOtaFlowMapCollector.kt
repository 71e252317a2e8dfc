/*
 * Forwards each search result unchanged to the wrapped collector, in the order received.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

private class EyeOtaFlowMapCollector(
    private val collector: FlowCollector<Result<FlightSearchResult>>
) : FlowCollector<Result<FlightSearchResult>> {

    override suspend fun emit(value: Result<FlightSearchResult>) {
        val simpleName = value::class.java.simpleName
        "return eyeOtaFlight result:$simpleName"
        // Suspends until downstream accepts the value, so the upstream flow is paced by the
        // wrapped collector.
        collector.emit(value)
    }
}
