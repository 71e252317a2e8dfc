/*
 * Accepts a trip menu item and ignores it, returning Unit immediately.
 */
package com.melrefen.airlines.ui.trips.view

import com.melrefen.airlines.model.trips.TripMenuItem

internal object TripItemPreviewItemAction : (TripMenuItem) -> Unit {
    override fun invoke(value: TripMenuItem) {
    }
}
