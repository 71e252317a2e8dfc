/*
 * Holds the booking screen's list items, price and optional exchange tip, with EMPTY as the
 * all-default instance.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.flight.book.PassengerItemState

data class BookViewState(
    val items: List<Any> = emptyList(),
    val bookPrice: BookPrice = BookPrice(),
    val exchangeTip: String? = null,
) {
    companion object {
        val EMPTY = BookViewState()
    }
}
