/*
 * Groups the flight cards, the booking flight detail and the baggage data into one value.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.flight.book.BookFlightDetail

data class BookFlightInfo(
    val flightCards: List<*>,
    val flightDetail: BookFlightDetail,
    val baggage: Baggage
)
