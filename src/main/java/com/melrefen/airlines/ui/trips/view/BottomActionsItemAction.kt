/*
 * Accepts a trip menu item and ignores it, leaving nothing changed.
 */
package com.melrefen.airlines.ui.trips.view

import com.melrefen.airlines.model.trips.TripMenuItem

internal object BottomActionsItemAction : (TripMenuItem) -> Unit {
    override fun invoke(value: TripMenuItem) {
    }
}
