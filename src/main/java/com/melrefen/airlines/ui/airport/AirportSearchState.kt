/*
 * Holds the search query, the hint text and the result nodes. DEFAULT is an instance with every
 * field left at its default.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.data.model.airport.AirportNode

data class AirportSearchState(
    val query: String = "",
    val hint: String = "",
    val searchResults: List<AirportNode> = emptyList(),
) {
    companion object {
        val DEFAULT = AirportSearchState()
    }
}
