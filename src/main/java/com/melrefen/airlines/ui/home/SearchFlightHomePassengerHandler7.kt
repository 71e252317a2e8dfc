/*
 * Callback that receives a Passenger and ignores it, returning without effect.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.Passenger

object SearchFlightHomePassengerHandler7 : (Passenger) -> Unit {
    override fun invoke(passenger: Passenger) {
    }
}
