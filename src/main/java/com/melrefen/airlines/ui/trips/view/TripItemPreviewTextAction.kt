/*
 * Accepts a string and ignores it, returning Unit without side effects.
 */
package com.melrefen.airlines.ui.trips.view

internal object TripItemPreviewTextAction : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
