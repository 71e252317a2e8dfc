/*
 * Supplies a callback taking a SearchType whose invoke ignores it and does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchType

private object SearchFlightSearchType2 : (SearchType) -> Unit {
    override fun invoke(type: SearchType) {
    }

}
