package com.melrefen.airlines.ui.flight.book

/**
 * Mutable var: changing isLoading changes equals and hashCode results.
 */
data class BookState(var isLoading: Boolean = false)
