/*
 * A trip-state callback that does nothing with the state it receives.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState

internal object HomeTripStateNoOp : (TripShowState) -> Unit {
  override fun invoke(state: TripShowState) = Unit
}
