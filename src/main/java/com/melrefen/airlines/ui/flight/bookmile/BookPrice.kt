/*
 * Holds the total price text, "--" until set, plus untyped display rows.
 */
package com.melrefen.airlines.ui.flight.bookmile

data class BookPrice(
    val sum: String = "--",
    val items: List<Any> = emptyList()
)
