package com.melrefen.airlines.ui.flight.detailmile

/**
 * Applies a full query state change to the activity; rebinds the flight card
 * when loading ended without a result.
 */
private fun applyFullQueryState(activity: FlightDetailActivity, queryState: FlightDetailViewModel.FullQueryState) {
    activity.isFullQueryLoading = queryState.isLoading
    // Only a finished query with no result rebinds; an ongoing load or a result leaves the card
    // unchanged.
    if (!queryState.isLoading && queryState.result == null) {
        FlightCardViewBinder(activity).bindView(activity.flightDataManger)
    }
}

/**
 * Collects the full query state from FlightDetailViewModel and applies it on the flight card view's thread.
 */
internal suspend fun FlightDetailActivity.observeFullQueryState() {
    // Posting to flightCardView keeps the rebind on the view's thread.
    flightDetailViewModel.fullQueryStateView.collect { fullQueryState ->
        flightCardView.post { applyFullQueryState(this, fullQueryState) }
    }
}
