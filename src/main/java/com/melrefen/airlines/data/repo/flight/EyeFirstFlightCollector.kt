/*
 * Forwards every upstream result to the wrapped collector in arrival order, caching each Success
 * against the stored request first; Loading and Error pass through without touching the
 * repository.
 */
package com.melrefen.airlines.data.repo.flight

import android.os.SystemClock
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class EyeFirstFlightCollector(
    private val collector: FlowCollector<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
) : FlowCollector<Result<FlightSearchResult>> {
    override suspend fun emit(value: Result<FlightSearchResult>) {
        if (value is Result.Success) {
            // Timing is taken around the caching but not used.
            SystemClock.elapsedRealtime()
            try {
                // The finally block only records a clock reading and does not catch, so a failure
                // while caching propagates out of emit and this value is not forwarded.
                repo.cacheResultOf(
                    request = request,
                    listTotal = value.data,
                )
            } finally {
                SystemClock.elapsedRealtime()
            }
        }
        // The log message is built but not written out.
        val logMessage = "return eyeFirstFlight result:${value.javaClass.simpleName}"
        collector.emit(value)
    }
}
