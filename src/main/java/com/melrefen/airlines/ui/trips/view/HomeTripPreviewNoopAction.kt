/*
 * Takes no arguments and does nothing when invoked, returning Unit.
 */
package com.melrefen.airlines.ui.trips.view

internal object HomeTripPreviewNoopAction : () -> Unit {
    override fun invoke() {
    }
}
