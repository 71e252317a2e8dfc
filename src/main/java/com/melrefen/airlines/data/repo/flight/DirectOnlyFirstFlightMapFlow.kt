/*
 * A cold Flow that, on each collect call, collects the upstream flow through a
 * DirectOnlyFirstFlightCollector, so every collection caches successes for the captured request
 * before they reach the caller.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DirectOnlyFirstFlightMapFlow(
    private val flow: Flow<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
) : Flow<Result<FlightSearchResult>> {
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(
            DirectOnlyFirstFlightCollector(collector, repo, request)
        )
    }
}
