/*
 * Runs one OTA search and reports it to a collector as Loading, then either Success with the
 * result or Error. The fast path goes through wrapFetchFlightsV2WithDefaults keyed by
 * requestForTag and fetched by eyeOtaGoValue; the other path searches with request directly.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlightRepo.emitEyeOtaGoFlow(
    collector: FlowCollector<Result<FlightSearchResult>>,
    useFast: Boolean,
    requestForTag: QueryFlightRequest,
    fromUser: Boolean,
    request: QueryFlightRequest,
    source: Source
) {
    // Emitted first, so collectors always see Loading before any Success or Error.
    collector.emit(Result.Loading)
    val eyeFast = try {
        if (useFast) {
            wrapFetchFlightsV2WithDefaults(
                request = requestForTag,
                autoShowToast = fromUser,
                value = {
                    eyeOtaGoValue(
                        request = request,
                        source = source
                    )
                }
            )
        } else {
            searchOtaGoFlightListWithDefaults(
                request,
                null,
                null,
                false,
                fromUser
            )
        }

    } catch (throwable: Throwable) {
        // Any throwable, cancellation included, becomes an Error here, and the return skips the
        // Success emit.
        collector.emit(Result.Error(messageOrDefault(throwable), throwable))
        return
    }
    collector.emit(
        Result.Success(
            eyeFast
        )
    )
}
