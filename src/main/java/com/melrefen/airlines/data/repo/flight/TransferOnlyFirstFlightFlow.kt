/*
 * Wraps an upstream flow of flight search results so that each collect routes every value through
 * a new TransferOnlyFirstFlightCollector, which caches Success data first.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferOnlyFirstFlightFlow(
    private val flow: Flow<Result<FlightSearchResult>>,
    private val repo : FlightRepo,
    private val request: QueryFlightRequest
    ) : Flow<Result<FlightSearchResult>> {

    /**
     * The upstream flow starts only here, and each collect gets its own collector instance.
     */
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(TransferOnlyFirstFlightCollector(collector,repo,request))
    }
}
