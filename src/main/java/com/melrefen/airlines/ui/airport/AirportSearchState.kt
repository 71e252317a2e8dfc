package com.melrefen.airlines.ui.airport

data class AirportSearchState(
    val query: String = "",
    val hint: String = "",
    val searchResults: List<AirportSearchResultState> = emptyList(),
) {
    companion object {
        /**
         * One shared instance with read-only fields; use copy() to change it.
         */
        val DEFAULT = AirportSearchState()
    }
}
