/*
 * Callback taking a TripShowState whose body is empty, so nothing happens.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState

object HomeContent23 : (TripShowState) -> Unit {
    override fun invoke(it: TripShowState) {}
}
