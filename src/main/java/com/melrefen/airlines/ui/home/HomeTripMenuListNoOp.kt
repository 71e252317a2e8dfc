/*
 * A menu-item callback that does nothing with the item it receives.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.model.trips.TripMenuItem

internal object HomeTripMenuListNoOp : (TripMenuItem) -> Unit {
  override fun invoke(menuItem: TripMenuItem) = Unit
}
