/*
 * Wraps an upstream flow of flight search results. Each successful result is stored in the
 * repository's cache for this request, then every value is passed on unchanged, in arrival order,
 * to whoever collects this flow.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlightRepoMergeFirstFlight2Flow(
    private val flow: Flow<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest
) : Flow<Result<FlightSearchResult>> {
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(object : FlowCollector<Result<FlightSearchResult>> {
            override suspend fun emit(value: Result<FlightSearchResult>) {
                // Only Success values are cached; Loading and Error go straight through. Caching
                // runs before the value is emitted, so the result is already stored if the
                // downstream collector suspends or throws.
                if (value is Result.Success) {
                    bTrace("result_cache") {
                        repo.cacheResultOf(request, value.data)
                    }
                }
                "return merge flightList result:${value.javaClass.simpleName}".xLog()
                collector.emit(value)
            }
        })
    }
}
