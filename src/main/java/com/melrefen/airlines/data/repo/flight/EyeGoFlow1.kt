/*
 * Runs one outbound flight search and reports it to a collector as Loading, then Success or Error.
 * The useFast flag picks between a fast data source call, wrapped by the repository with a tagged
 * request, and the repository's regular outbound search.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForEye
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.FlowCollector

class EyeGoFlow1(
    private val useFast: Boolean,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
    private val fromUser: Boolean,
    private val source: Source?,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<FlightSearchResult>>,
    ) {
        collector.emit(Result.Loading)
        try {
            if (useFast) {
                // The tagged request goes only to the wrapper; the data source lambda below still
                // receives the untagged request.
                val requestWithTags = request.tagForEye(true)
                val result = repo.wrapFetchFlightsV2WithDefaults(
                    request = requestWithTags,
                    forUser = fromUser,
                ) { repo.airEyeDataSource.searchGoFastFlightList(request, null, source) }
                collector.emit(Result.Success(result))
            } else {
                val result = repo.searchGoFlightListWithDefaults(
                    request,
                    null,
                    null,
                    false,
                    fromUser,
                )
                collector.emit(Result.Success(result))
            }
        } catch (e: Throwable) {
            // Any throwable from either search path, or from emitting its Success, ends in one
            // Error carrying the exception and its message or a default.
            collector.emit(Result.Error(e.messageOrDefault(), e))
        }
    }
}
