/*
 * Supplies a callback object whose invoke takes no arguments and does nothing.
 */
package com.melrefen.airlines.ui.home

private object PassengerSelectorNoop2 : () -> Unit {
    override fun invoke() {
    }

}
