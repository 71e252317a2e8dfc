/*
 * Query-change handler that ignores every query string and returns Unit.
 */
package com.melrefen.airlines.ui.airport

internal object AirportListContentOnQueryChange : (String) -> Unit {
    override fun invoke(query: String) = Unit
}
