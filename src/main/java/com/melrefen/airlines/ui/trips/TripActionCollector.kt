/*
 * Serves as a FlowCollector for TripAction values and turns each emitted action into a fragment
 * navigation call, in emission order.
 */
package com.melrefen.airlines.ui.trips

import kotlinx.coroutines.flow.FlowCollector

internal class TripActionCollector(private val fragment: TripsFragment) : FlowCollector<TripAction> {
    override suspend fun emit(value: TripAction) {
        handleTripAction(value)
    }

    private suspend fun handleTripAction(action: TripAction) {
        fragment.navigateTo(action)
    }
}
