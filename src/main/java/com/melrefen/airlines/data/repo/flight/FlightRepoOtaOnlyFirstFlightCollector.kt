/*
 * Decorates a downstream collector instead of wrapping a flow. Each successful search result is
 * cached for the request, then every value, including Loading and Error, is forwarded to the
 * wrapped collector.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class FlightRepoOtaOnlyFirstFlightCollector(
    private val collector: FlowCollector<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest
) : FlowCollector<Result<FlightSearchResult>> {
    override suspend fun emit(value: Result<FlightSearchResult>) {
        if (value is Result.Success) {
            bTrace("result_cache") {
                repo.cacheResultOf(request, value.data)
            }
        }
        "return otaOnlyFirstFlight result:${value.javaClass.simpleName}".xLog()
        collector.emit(value)
    }
}
