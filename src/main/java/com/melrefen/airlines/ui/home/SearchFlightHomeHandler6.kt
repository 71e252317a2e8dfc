/*
 * No-op singleton taking no arguments; calling it has no side effects.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler6 : () -> Unit {
    override fun invoke() {
    }
}
