/*
 * Holds the airport list screen state: a loading flag, a title, an optional scope and a message.
 * Airports are split into inner and outer groups, and each group has its own list of alphabet
 * labels.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.base.UiMessage
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.GroupData

data class AirportListState(
    val isLoading: Boolean = false,
    val pageTitle: String = "",
    val innerAlphabets: List<String> = emptyList(),
    val inner: List<GroupData> = emptyList(),
    val outerAlphabets: List<String> = emptyList(),
    val outer: List<GroupData> = emptyList(),
    val scope: String? = null,
    val message: UiMessage? = null,
) {
    companion object {
        /**
         * Every value given here matches the constructor default, so DEFAULT equals
         * AirportListState().
         */
        val DEFAULT = AirportListState(
            isLoading = false,
            innerAlphabets = emptyList(),
            inner = emptyList(),
            outerAlphabets = emptyList(),
            outer = emptyList()
        )
    }
}
