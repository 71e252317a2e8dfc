/*
 * Loads the outbound flight list from flightRepo on the IO dispatcher and returns the itinerary
 * whose flightId equals filterFlightId. A missing match and any repo error recognised by
 * isEmptyFlightError both surface as an ApiThrowable with the cabin-sold-out message, so callers
 * see one sold-out error for both cases; other failures are rethrown unchanged.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.data.repo.flight.isEmptyFlightError
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.domain.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.utils.Utils
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetGoFlightDetailCase @Inject constructor(
    private val flightRepo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<GetGoFlightDetailCase.Params, AirItinerary>() {

    data class Params(
        val request: QueryFlightRequest,
        val filterFlightId: String?,
        val shoppingKey: String?,
        val isRefresh: Boolean,
    )

    override suspend fun doWork(params: Params): AirItinerary {
        return withContext(dispatcherProvider.io) {
            try {
                val data = flightRepo.searchGoFlightListWithOta(
                    request = params.request,
                    filterFlightId = params.filterFlightId,
                    shoppingKey = params.shoppingKey,
                    isRefresh = params.isRefresh,
                )
                
                // filterFlightId is also passed to the repo, but the result is filtered again
                // here; if several itineraries share the id, the first one wins.
                val airItinerary = data.airItineraries.firstOrNull { it.flightId == params.filterFlightId }
                
                if (airItinerary == null) {
                    // No server error code exists for this case, so an empty code is used.
                    throw ApiThrowable(
                        "",
                        Utils.getString3(R.string.ticket_book__query_result__cabin_sold_out)
                    )
                }
                
                airItinerary
            } catch (throwable: Throwable) {
                when {
                    throwable.isEmptyFlightError() -> {
                        // The original error becomes the cause, and its error code is kept only
                        // when it is already an ApiThrowable; otherwise the code is null.
                        throw ApiThrowable(
                            throwable,
                            (throwable as? ApiThrowable)?.errorCode,
                            Utils.getString3(R.string.ticket_book__query_result__cabin_sold_out)
                        )
                    }

                    else -> {
                        throw throwable
                    }
                }
            }
        }
    }
}
