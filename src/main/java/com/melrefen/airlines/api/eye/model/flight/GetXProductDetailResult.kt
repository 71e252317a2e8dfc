/*
 * Response that reuses GetXProductResult's itinerary price type for per-itinerary details.
 */
package com.melrefen.airlines.api.eye.model.flight

/**
 * The list is nullable and has no default value.
 */
data class GetXProductDetailResult(
    val itineraryPriceDetails: List<GetXProductResult.ItineraryPrices>?,
)
