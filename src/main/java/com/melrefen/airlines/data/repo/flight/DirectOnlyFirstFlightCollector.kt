/*
 * Wraps a downstream collector so that each successful flight search result is handed to the
 * repository cache for the captured request before being passed on unchanged, while Loading and
 * Error values go straight through.
 */
package com.melrefen.airlines.data.repo.flight

import android.os.SystemClock
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class DirectOnlyFirstFlightCollector(
    private val collector: FlowCollector<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
) : FlowCollector<Result<FlightSearchResult>> {
    override suspend fun emit(value: Result<FlightSearchResult>) {
        if (value is Result.Success) {
            // Timing is taken around the caching but not used.
            SystemClock.elapsedRealtime()
            try {
                // Caching runs before forwarding and nothing is caught here, so an exception from
                // this call escapes emit and the downstream collector never receives this value.
                repo.cacheResultOf(
                    request = request,
                    listTotal = value.data,
                )
            } finally {
                SystemClock.elapsedRealtime()
            }
        }
        // The log message is built but not written out.
        val logMessage = "return directOnlyFirstFlight result:${value.javaClass.simpleName}"
        collector.emit(value)
    }
}
