/*
 * Sends each booking navigation action collected from a flow to NavigationObserver's static
 * handler, which makes the activity navigate.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.ui.flight.book.BookNavigationAction
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(private val activity: BookAncillaryActivity) :
    FlowCollector<BookNavigationAction> {
    override suspend fun emit(action: BookNavigationAction) {
        NavigationObserver.handleNavigation(activity, action)
    }
}
