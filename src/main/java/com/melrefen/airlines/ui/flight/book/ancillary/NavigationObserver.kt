/*
 * Collects the view model's booking navigation flow for one activity and makes the activity
 * navigate for each action.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.ui.flight.book.BookNavigationAction

internal class NavigationObserver(private val activity: BookAncillaryActivity) {
    suspend fun observe() {
        // Unlike the state and action observers, this one applies no null filtering before
        // collecting.
        activity.bookFlightViewModel.navigationFlow().collect(NavigationCollector(activity))
    }

    companion object {
        fun handleNavigation(
            activity: BookAncillaryActivity,
            action: BookNavigationAction
        ) {
            activity.navigateTo(action)
        }
    }
}
