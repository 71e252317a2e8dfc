/*
 * Passenger callback that accepts the passenger and discards it without effect.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.Passenger

object SearchFlightSegmentPassengerHandler8 : (Passenger) -> Unit {
    override fun invoke(passenger: Passenger) {
    }
}
