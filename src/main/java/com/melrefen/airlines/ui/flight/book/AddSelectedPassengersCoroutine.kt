/*
 * Hands a list of passenger wrappers to the view model's passenger selector as a suspend step.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.domain.passenger.PassengerSelector
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

internal class AddSelectedPassengersCoroutine(
    private val model: BookFlightViewModel,
    private val wrappers: List<PassengerInfoWrapper>,
) {
    suspend fun invokeSuspend() {
        // The selector is fetched from the holder on each call, not when this object is built.
        val selector: PassengerSelector = model.passengerSelectorHolder.selector
        selector.addSelectedPassengers(wrappers)
    }
}
