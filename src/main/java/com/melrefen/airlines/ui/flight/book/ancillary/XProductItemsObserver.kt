/*
 * Collects the view model's extra-product items flow into a collector bound to the activity.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

internal class XProductItemsObserver(private val activity: BookAncillaryActivity) {
    suspend fun observe() {
        activity.bookFlightViewModel.xProductItemsFlow()
            .collect(XProductItemsCollector(activity))
    }
}
