/*
 * Subtotal row data: an optional caption and already-formatted amount text.
 */
package com.melrefen.airlines.ui.flight.bookmile

data class BookPriceItemSum(
    val title: String?,
    val content: String
)
