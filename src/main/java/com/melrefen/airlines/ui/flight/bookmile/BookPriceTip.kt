package com.melrefen.airlines.ui.flight.bookmile

/**
 * A tip row of the mile price detail.
 */
data class BookPriceTip(
    val tip: String
)
