/*
 * Emits the international nearby-flight rows to a flow, or an empty list when they must not be
 * shown.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.NearAirItinerary
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun FlowCollector<List<NearFlightItem>>.emitIntlNearbyFlights(
    option: FilterOption,
    intlNearbyFlights: List<NearAirItinerary>,
) {
    // Items are built only when there are itineraries and exactly one cabin class other than FIRST
    // is selected. A null cabinClass fails the size check, so it emits empty.
    if (intlNearbyFlights.isNotEmpty()
        && option.cabinClass?.size == 1
        && option.cabinClass?.first() != CabinClass.FIRST
    ) {
        // Only the building runs on Dispatchers.Default. The emit happens after withContext
        // returns, in the collector's own context.
        emit(withContext(Dispatchers.Default) { buildNearFlightItems(intlNearbyFlights) })
    } else {
        emit(emptyList())
    }
}
