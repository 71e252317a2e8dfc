package com.melrefen.airlines.data.model.book

import com.melrefen.airlines.api.model.book.BookPassenger

/**
 * Asks which points-to-cash options the booking's passengers have; EyePointToCashRequestMapper
 * turns it into the partner (EYE) request, passenger by passenger.
 */
data class PointToCashRequest(
    val passengers: List<BookPassenger>,
)
