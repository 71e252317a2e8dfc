/*
 * Applies each emitted flag to the view model's current passengers, which are read at emission
 * time.
 */
package com.melrefen.airlines.ui.flight.book

import kotlinx.coroutines.flow.FlowCollector

internal class PassengerFlagCollector(private val model: BookFlightViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.applyPassengerFlag(model.currentPassengers, value)
    }
}
