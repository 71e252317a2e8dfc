/*
 * Sits between an upstream flow and its collector. Each Result.Success is written to the
 * repository cache under the request, and then every value, success or not, is forwarded in the
 * order it arrives. FlightRepoMergeEyeAndOtaFlow installs it.
 */
package com.melrefen.airlines.data.repo.flight

import android.os.SystemClock
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 缓存结果
 */
class FlightRepoMergeEyeAndOtaFlightCollector(
    private val collector: FlowCollector<Result<FlightSearchResult>>,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
) : FlowCollector<Result<FlightSearchResult>> {

    override suspend fun emit(value: Result<FlightSearchResult>) {
        when (value) {
            is Result.Success -> {
                // elapsed-time marks; the values are not used
                SystemClock.elapsedRealtime()
                // Caching finishes before the emit below, so downstream sees a result only after
                // the cache call returns, and a throw here keeps the result from being forwarded.
                try {
                    repo.cacheResultOf(request, value.data)
                } finally {
                    SystemClock.elapsedRealtime()
                }
            }

            else -> {}
        }
        // message is built but not logged
        "return merge flightList result:" + value::class.java.simpleName
        collector.emit(value)
    }
}
