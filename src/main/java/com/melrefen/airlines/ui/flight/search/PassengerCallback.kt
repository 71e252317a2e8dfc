/*
 * Passes each received Passenger to SearchFlightView.showPassenger.
 */
package com.melrefen.airlines.ui.flight.search

/**
 * 切换乘客
 */
class PassengerCallback(
    private val view: SearchFlightView
) : (Passenger) -> Unit {
    override fun invoke(passenger: Passenger) {
        view.showPassenger(passenger)
    }
}
