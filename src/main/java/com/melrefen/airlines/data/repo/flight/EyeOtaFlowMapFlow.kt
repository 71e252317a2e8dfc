/*
 * A pass-through Flow: each collect call collects the wrapped flow and routes every value through
 * EyeOtaFlowMapCollector to the caller's collector, so each collection re-collects the source.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class EyeOtaFlowMapFlow(
    private val flow: Flow<Result<FlightSearchResult>>
) : Flow<Result<FlightSearchResult>> {
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(
            collector = EyeOtaFlowMapCollector(collector)
        )
    }
}
