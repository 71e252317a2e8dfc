/*
 * Chooses whether a flight search is priced in cash or in miles.
 */
package com.melrefen.airlines.ui.flight.search

enum class SearchType {
    CASH,
    MILE
}
