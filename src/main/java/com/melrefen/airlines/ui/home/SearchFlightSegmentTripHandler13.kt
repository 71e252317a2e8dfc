/*
 * TripShowState callback whose empty body ignores the state it receives.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState

object SearchFlightSegmentTripHandler13 : (TripShowState) -> Unit {
  override fun invoke(state: TripShowState) {
  }
}
