/*
 * On each passenger list emission, refreshes passenger info and then price details, but only while
 * the view model reports that info as incomplete.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

import kotlinx.coroutines.flow.FlowCollector

internal class PassengerChangeCollector(private val model: BookFlightViewModel) :
    FlowCollector<List<PassengerInfoWrapper>> {
    override suspend fun emit(value: List<PassengerInfoWrapper>) {
        // The emitted list is ignored here, and the check reads the view model's state instead.
        if (!model.isPassengerInfoComplete()) {
            model.refreshPassengerInfo()
            model.refreshPriceDetails()
        }
    }
}
