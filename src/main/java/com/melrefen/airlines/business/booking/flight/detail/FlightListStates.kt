package com.melrefen.airlines.business.booking.flight.detail

/** Loading state of the result list. */
data class FlightListState(
    val loading: Boolean = false,
    val empty: Boolean = false,
)

/** Bottom bar of the result list: shown or not, and its text. */
data class FlightFooterState(
    val visible: Boolean = false,
    val text: String = "",
)

/** Filter of the result list: the search text typed. */
data class FlightFilterState(
    val keyword: String = "",
)
