/*
 * Holds a price sum shown as "--" until set, plus an untyped item list.
 */
package com.melrefen.airlines.ui.flight.book.cost

data class BookPriceCost(
    val sum: String = "--",
    val items: List<Any> = emptyList()
)
