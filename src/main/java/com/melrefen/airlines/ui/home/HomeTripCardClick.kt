/*
 * Wraps a click handler together with one fixed trip state as a no-argument callback.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.TripShowState

private class HomeTripCardClick(
    private val onClick: (TripShowState) -> Unit,
    private val state: TripShowState,
) : () -> Unit {
  override fun invoke() = onClick(state)
}
