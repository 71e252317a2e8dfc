/*
 * Accepts a tip shown state and ignores it, returning Unit immediately.
 */
package com.melrefen.airlines.ui.trips.view

import com.melrefen.airlines.ui.trips.TripShownTipState

internal object TripItemPreviewTipAction : (TripShownTipState) -> Unit {
    override fun invoke(value: TripShownTipState) {
    }
}
