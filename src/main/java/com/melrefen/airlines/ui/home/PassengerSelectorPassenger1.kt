/*
 * Supplies a callback taking a Passenger whose invoke ignores it and does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.Passenger

private object PassengerSelectorPassenger1 : (Passenger) -> Unit {
    override fun invoke(passenger: Passenger) {
    }

}
