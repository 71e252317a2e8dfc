/*
 * Holds a title with optional content text, which defaults to null.
 */
package com.melrefen.airlines.ui.flight.bookmile

data class BookPriceTitle(
    val title: String,
    val content: String? = null
)
