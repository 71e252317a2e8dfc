/*
 * Collects the view model's ancillary items flow into a collector bound to the activity.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

internal class AncillaryItemsObserver(private val activity: BookAncillaryActivity) {
    suspend fun observe() {
        activity.bookFlightViewModel.ancillaryItemsFlow()
            .collect(AncillaryItemsCollector(activity))
    }
}
