/*
 * Loads nearby flights for a domestic search into nearbyResultFlowState and sets the search
 * keyword from the first flight group, if there is one. The fromError flag chooses which loading
 * counter is incremented and whether the international activity error is cleared, and the same
 * flag chooses the matching decrement.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.key

internal suspend fun fetchDomesticNearbyFlightList(
    fromError: Boolean,
    model: FlightListViewModel,
    request: QueryFlightRequest
) {
    try {
        if (fromError) {
            model.activityLoadingCounter.increment()
            model.internationalActivityBackResult.value = null
        } else {
            model.nearbyLoadingCounter.increment()
        }
        // Cleared before the synchronous call so observers see no earlier result while the request
        // runs.
        model.nearbyResultFlowState.value = null
        val result = model.getFetchNearbyFlightListCase()
            .executeSync(request)
        model.nearbyResultFlowState.value = result
        val firstFlightGroup = result.flightGroups.firstOrNull()
        if (firstFlightGroup != null) {
            model.setSearchKeyword(firstFlightGroup.key)
        }

        if (fromError) {
            model.activityLoadingCounter.decrement()
            model.internationalActivityBackResult.value = null
        } else {
            model.nearbyLoadingCounter.decrement()
        }
    } catch (e: Throwable) {
        if (fromError) {
            model.activityLoadingCounter.decrement()
        } else {
            model.nearbyLoadingCounter.decrement()
        }
    }
}
