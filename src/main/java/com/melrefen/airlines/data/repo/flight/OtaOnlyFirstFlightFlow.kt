/*
 * Wraps an upstream flow of flight search results so that each collect sends every upstream value
 * through a new OtaOnlyFirstFlightCollector.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaOnlyFirstFlightFlow (
    private val flow: Flow<Result<FlightSearchResult>>,
    private val repo : FlightRepo,
    private val request: QueryFlightRequest
        ) : Flow<Result<FlightSearchResult>> {

    /**
     * Nothing runs upstream until this is called, and a repeated collect builds a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(OtaOnlyFirstFlightCollector(collector,repo,request))
    }
}
