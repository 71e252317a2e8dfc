/*
 * Singleton TripShowState callback that discards its argument and returns immediately.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState

object WindowTripHandler1 : (TripShowState) -> Unit {
  override fun invoke(state: TripShowState) {
  }
}
