/*
 * Subscribes the activity to the view model's ancillary state flow and skips null states. Each
 * remaining state goes through a companion function that the collector also calls.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.ui.flight.book.BookAncillaryState
import kotlinx.coroutines.flow.filterNotNull

internal class AncillaryStateObserver(private val activity: BookAncillaryActivity) {
    suspend fun observe() {
        activity.bookFlightViewModel.getAncillaryStateFlow().filterNotNull().collect(AncillaryStateCollector(activity))
    }

    companion object {
        /**
         * This can be called without an observer instance, which is how AncillaryStateCollector
         * uses it.
         */
        fun applyState(activity: BookAncillaryActivity, state: BookAncillaryState) {
            activity.updateState(state)
        }
    }
}
