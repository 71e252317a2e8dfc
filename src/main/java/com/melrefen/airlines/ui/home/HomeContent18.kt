/*
 * Callback taking a Passenger that returns Unit and does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.Passenger

object HomeContent18 : (Passenger) -> Unit {
    override fun invoke(passenger: Passenger) = Unit
}
