/*
 * Wraps the view model's transformPassengers as a suspend function object, forwarding each
 * passenger list to it and returning its result unchanged.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

class PassengerTransformReference(
    private val receiver: BookMileFlightViewModel
) : suspend (List<PassengerInfoWrapper>) -> List<PassengerInfoWrapper> {
    override suspend fun invoke(passengers: List<PassengerInfoWrapper>): List<PassengerInfoWrapper> =
        receiver.transformPassengers(passengers)
}
