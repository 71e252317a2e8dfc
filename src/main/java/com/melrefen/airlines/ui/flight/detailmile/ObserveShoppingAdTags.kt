package com.melrefen.airlines.ui.flight.detailmile

/**
 * Observes shopping ad tags from FlightDetailViewModel and delegates
 * to FlightDetailActivity.updateShoppingAdTag.
 */
internal suspend fun FlightDetailActivity.observeShoppingAdTags() {
    // Suspends for as long as shoppingAdTags emits; cancel the caller's scope to stop.
    flightDetailViewModel.shoppingAdTags.collect { shoppingAdTags ->
        updateShoppingAdTag(shoppingAdTags)
    }
}
