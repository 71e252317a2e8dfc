/*
 * Caching pass-through flow: each Success from the upstream flow is cached for the request, then
 * every value is re-emitted unchanged. Unlike the sibling wrappers, the cache call is made
 * directly rather than inside a bTrace block.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlightRepoOjFirstFlightFlow(
    private val flow: Flow<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest
) : Flow<Result<FlightSearchResult>> {
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(object : FlowCollector<Result<FlightSearchResult>> {
            override suspend fun emit(value: Result<FlightSearchResult>) {
                if (value is Result.Success) {
                    repo.cacheResultOf(request, value.data)
                }
                "return ojFastGoFlight result:$value".xLog()
                collector.emit(value)
            }
        })
    }
}
