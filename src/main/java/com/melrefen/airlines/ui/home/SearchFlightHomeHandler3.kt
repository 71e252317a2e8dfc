/*
 * Parameterless singleton callback; calling it leaves all state exactly unchanged.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler3 : () -> Unit {
    override fun invoke() {
    }
}
