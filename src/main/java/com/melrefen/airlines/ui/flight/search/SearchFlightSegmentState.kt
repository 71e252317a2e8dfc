/*
 * Holds one flight segment's display state: its position, origin and destination codes and names,
 * and the departure date as text.
 */
package com.melrefen.airlines.ui.flight.search

data class SearchFlightSegmentState(
    val index: Int = 0,
    val orgCode: String? = null,
    val orgName: String? = null,
    val dstCode: String? = null,
    val dstName: String? = null,
    val depLocalDate: String? = null
) {
    companion object {
        /**
         * Gives index 0 with every other field null.
         */
        fun empty() = SearchFlightSegmentState()
    }
}
