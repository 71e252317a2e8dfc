/*
 * Supplies a callback taking a TripShowState whose invoke ignores it and does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState

private object SearchFlightTripState13 : (TripShowState) -> Unit {
    override fun invoke(state: TripShowState) {
    }

}
