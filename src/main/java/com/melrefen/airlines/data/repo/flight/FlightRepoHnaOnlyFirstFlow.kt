/*
 * Decorates an upstream flow so its results pass through FlightRepoHnaOnlyFirstFlightCollector,
 * which caches successes against the request before the caller sees them.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlightRepoHnaOnlyFirstFlow(
    private val flow: Flow<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
) : Flow<Result<FlightSearchResult>> {

    /**
     * Nothing runs until collect is called, and each call collects the upstream flow again with a
     * new wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Result<FlightSearchResult>>) {
        flow.collect(
            FlightRepoHnaOnlyFirstFlightCollector(
                collector = collector,
                repo = repo,
                request = request,
            ),
        )
    }
}
