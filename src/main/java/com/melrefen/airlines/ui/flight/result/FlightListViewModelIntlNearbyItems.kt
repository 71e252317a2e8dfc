/*
 * Wraps FlightUtils.toNearFlightItems so callers always get a non-null, typed list of
 * nearby-flight items.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.NearAirItinerary
import com.melrefen.airlines.common.utils.FlightUtils

internal fun buildNearFlightItems(
    intlNearbyFlights: List<NearAirItinerary>,
): List<NearFlightItem> {
    // The result is cast without a check to a nullable list, and null becomes an empty list.
    @Suppress("UNCHECKED_CAST")
    return (FlightUtils.toNearFlightItems(
        intlNearbyFlights,
        true,
    ) as List<NearFlightItem>?).orEmpty()
}
