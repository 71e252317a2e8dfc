/*
 * Fetches nearby flights for an international search into frequentlyCouponResult, clearing it
 * first and emptying it again on any failure. When fromError is set, the activity loading counter
 * tracks the call, and a failure other than cancellation publishes a FlightErrorState built from
 * the current search's origin and destination codes.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.common.CommonHandleError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun fetchIntlNearbyFlightList(
    fromError: Boolean,
    model: FlightListViewModel,
    request: QueryFlightRequest
) {
    try {
        if (fromError) {
            model.activityLoadingCounter.increment()
            model.internationalActivityBackResult.value = null
        }
        // Emptied before the call so the previous list is not shown while the request runs or
        // after it fails.
        model.frequentlyCouponResult.value = emptyList()
        val nearbyFlights = model.getFetchNearbyFlightCase().executeSync(request)
        model.frequentlyCouponResult.update { nearbyFlights }
        val size = nearbyFlights.size
        "nearbyFlights:$size"
        if (fromError) {
            model.activityLoadingCounter.decrement()
            model.internationalActivityBackResult.value = null
        }
    } catch (e: Throwable) {
        if (fromError) {
            model.activityLoadingCounter.decrement()
            // Cancellation only rebalances the counter, and no error state is shown for it.
            if (e !is CancellationException) {
                val errorText = CommonHandleError().buildPromptMessage(e)
                val params = model.getSearchState().getSearchFlightParams()
                model.internationalActivityBackResult.value =
                    FlightErrorState(
                        startCityCode = params.orgCode,
                        endCityCode = params.dstCode,
                        errorText = errorText,
                        isIntlFlight = model.isIntlFlight(),
                        isGoFlight = model.hasFlightData()
                    )
            }
        }
        // Runs for every failure, including when fromError is false.
        model.frequentlyCouponResult.value = emptyList()
    }
}
