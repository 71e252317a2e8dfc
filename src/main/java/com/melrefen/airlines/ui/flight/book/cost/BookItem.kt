/*
 * Holds the display strings for one booked item: total price, title, optional tag and discount.
 */
package com.melrefen.airlines.ui.flight.book.cost

data class BookItem(
    val totalPrice: String,
    val title: String,
    val tag: String? = null,
    val discount: String? = null
)
