/*
 * Runs the eye transfer search as a flow body: it emits Loading, then exactly one of Success with
 * the search result or Error built from the thrown exception.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.errorMessage
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.FlowCollector

internal class EyeTransferCollector(
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
    private val fromUser: Boolean,
    private val source: Source,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<FlightSearchResult>>) {
        // 发送加载状态
        collector.emit(Result.Loading)
        val result = try {
            // The copy marks the request as an eye transfer search for the wrapper; the request
            // held by this class stays as it was.
            val requestCopy = request.copy(
                api = ApiSource.EYE,
                isAirEyeTransSearch = true,
            )
            repo.wrapFetchFlightsV2WithDefaults(
                request = requestCopy,
                fromUser = fromUser,
                remoteFetcher = EyeTransferSearch(
                    repo = repo,
                    request = request,
                    source = source,
                )::invoke
            )
        }
        // 捕获异常
        catch (e: Throwable) {
            collector.emit(Result.Error(errorMessage = e.errorMessage(), cause = e))
            // Returning here keeps Success from being emitted after an Error.
            return
        }
        collector.emit(Result.Success(result))
    }
}
