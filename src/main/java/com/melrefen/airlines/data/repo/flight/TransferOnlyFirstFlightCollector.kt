/*
 * Sends each upstream result to the downstream collector unchanged. Before that, it writes the
 * data of any Result.Success into the repo's cache for the request. Values that are not Success
 * skip the cache and are forwarded directly.
 */
package com.melrefen.airlines.data.repo.flight

import android.os.SystemClock
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class TransferOnlyFirstFlightCollector(
    private val collector: FlowCollector<Result<FlightSearchResult>>,
    private val repo : FlightRepo,
    private val request: QueryFlightRequest
): FlowCollector<Result<FlightSearchResult>> {
    override suspend fun emit(it: Result<FlightSearchResult>) {
        if (it is Result.Success) {
            SystemClock.elapsedRealtime()
            // When cacheResultOf throws, the exception escapes emit and that value never reaches
            // the downstream collector.
            try {
                 repo.cacheResultOf(request, it.data)
            } finally  {
                SystemClock.elapsedRealtime()
            }
        }
        val resultKey = it::class.java.simpleName
        val message = "return transferOnlyFirstFlight result:$resultKey"
        collector.emit(it)
    }
}
