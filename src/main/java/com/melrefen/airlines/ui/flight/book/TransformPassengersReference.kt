/*
 * Callable wrapper that forwards a passenger list to the view model's suspend transformPassengers
 * and returns its result.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

internal class TransformPassengersReference(private val receiver: BookFlightViewModel) {
    suspend operator fun invoke(list: List<PassengerInfoWrapper>) = receiver.transformPassengers(list)
}
