/*
 * Passes a merged flight search flow through to its collector. Each successful result is cached
 * for the captured request inside a bTrace block labelled result_cache, and then the same value is
 * emitted downstream.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlightRepoMergeIntlFirstFlightFlow(
    private val flow: Flow<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest
) : Flow<Result<FlightSearchResult>> {
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(object : FlowCollector<Result<FlightSearchResult>> {
            override suspend fun emit(value: Result<FlightSearchResult>) {
                if (value is Result.Success) {
                    bTrace("result_cache") {
                        repo.cacheResultOf(request, value.data)
                    }
                }
                "return mergeIntlFirstFlight result:${value.javaClass.simpleName}".xLog()
                collector.emit(value)
            }
        })
    }
}
