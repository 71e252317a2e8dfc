package com.melrefen.airlines.ui.flight.bookmile

/**
 * One "other" row of the mileage booking price detail (a tax or fee): its name on the left, the
 * amount and count on the right.
 */
data class BookPriceOtherItem(
    val title: String,
    val content: String,
)
