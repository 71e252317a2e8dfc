package com.melrefen.airlines.ui.flight.bookmile

/**
 * The total row of the mile price detail: the sum text shown at the right.
 */
data class BookPriceSum(
    val sum: String
)
