/*
 * Holds the price check response as a nullable list of GetXProductResult.ItineraryPrices entries.
 */
package com.melrefen.airlines.api.eye.model.flight

data class CheckXProductPriceResult(
    val itineraryPriceDetails: List<GetXProductResult.ItineraryPrices>?
)
