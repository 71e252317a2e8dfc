/*
 * Supplies a callback taking a TabType whose invoke ignores it and does nothing.
 */
package com.melrefen.airlines.ui.home

private object SearchFlightTabType1 : (TabType) -> Unit {
    override fun invoke(type: TabType) {
    }

}
