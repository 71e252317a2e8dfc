/*
 * Search result for one shopping key; its itineraries can be replaced after construction.
 */
package com.melrefen.airlines.model.flight

data class FlightResult(
    val shoppingKey: String,
    var airItineraries: List<AirItinerary> = emptyList(),
    val tripType: String,
    val isInternal: Boolean = false,
    val isAmerica: Boolean = false,
    val ojKey: String? = null,
)
