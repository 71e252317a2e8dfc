/*
 * Takes no arguments and does nothing when invoked, returning Unit.
 */
package com.melrefen.airlines.ui.trips.view

internal object BottomActionsNoopAction : () -> Unit {
    override fun invoke() {
    }
}
