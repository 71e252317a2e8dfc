package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.base.UiMessage
import com.melrefen.airlines.data.model.airport.Airport

data class AirportListState(
    val isLoading: Boolean = false,
    val pageTitle: String = "",
    val innerAlphabets: List<String> = emptyList(),
    val inner: List<Airport> = emptyList(),
    val outerAlphabets: List<String> = emptyList(),
    val outer: List<Airport> = emptyList(),
    val scope: String? = null,
    val message: UiMessage? = null,
) {
    companion object {
        /**
         * Every value passed equals its declared default, so this matches AirportListState();
         * pageTitle, scope and message keep theirs.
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
