/*
 * Carries the required shopping and itinerary keys; cabin and type default to null.
 */
package com.melrefen.airlines.api.model.flight

data class FlightPricePointRequest(
    val shoppingKey: String,
    val itineraryKey: String,
    val cabin: String? = null,
    val type: String? = null
)
