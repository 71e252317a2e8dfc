/*
 * Passes every emitted navigation action to the activity's navigateTo without filtering, so each
 * emission triggers navigation.
 */
package com.melrefen.airlines.ui.flight.detail

import kotlinx.coroutines.flow.FlowCollector

class NavigationActionObserver(private val activity: FlightDetailActivity) :
    FlowCollector<FlightDetailNavigationAction> {
    override suspend fun emit(value: FlightDetailNavigationAction) {
        activity.navigateTo(value)
    }
}
