/*
 * TripShowState callback with an empty body; the state passed is ignored.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState

object WindowTripCardHandler1 : (TripShowState) -> Unit {
  override fun invoke(state: TripShowState) {
  }
}
