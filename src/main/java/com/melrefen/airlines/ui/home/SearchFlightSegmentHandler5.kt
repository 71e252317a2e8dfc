/*
 * Parameterless singleton function object that leaves every state value untouched.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler5 : () -> Unit {
    override fun invoke() {
    }
}
