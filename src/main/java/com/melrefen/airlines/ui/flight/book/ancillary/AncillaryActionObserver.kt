/*
 * Collects the view model's ancillary action flow for one activity and makes the activity navigate
 * for each non-null action.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.ui.flight.book.AncillaryAction
import kotlinx.coroutines.flow.filterNotNull

internal class AncillaryActionObserver(private val activity: BookAncillaryActivity) {
    suspend fun observe() {
        // Null actions are dropped before the collector sees them, and this call suspends for as
        // long as collection runs.
        activity.bookFlightViewModel.getAncillaryActionFlow().filterNotNull()
            .collect(AncillaryActionCollector(activity))
    }

    companion object {
        fun handleAncillaryAction(
            activity: BookAncillaryActivity,
            action: AncillaryAction
        ) {
            // The collector calls this static handler, so it needs no observer instance.
            activity.navigateTo(action)
        }
    }
}
