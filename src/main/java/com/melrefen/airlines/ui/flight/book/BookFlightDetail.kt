/*
 * Holds a title, an international flag and an untyped list of detail rows.
 */
package com.melrefen.airlines.ui.flight.book

data class BookFlightDetail(
    val title: String,
    val isInternation: Boolean,
    val nodeDetails: List<Any>
)
