/*
 * Singleton no-op callback with no parameters; calling it changes no state.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHandler9 : () -> Unit {
    override fun invoke() {
    }
}
