/*
 * Groups price sections with a total price string and an optional tip.
 */
package com.melrefen.airlines.ui.flight.book.cost

data class BookPriceSet(
    val priceList: List<BookPriceSetItem> = emptyList(),
    val totalPrice: String,
    val tip: String? = null
)
