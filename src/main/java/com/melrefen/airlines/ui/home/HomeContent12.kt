/*
 * Callback taking a SearchType that returns Unit and does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchType

object HomeContent12 : (SearchType) -> Unit {
    override fun invoke(type: SearchType) = Unit
}
