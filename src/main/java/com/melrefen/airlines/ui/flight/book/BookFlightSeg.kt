/*
 * Describes one segment header row: its position kind, index, label, info text, expand state, and
 * the flight rows it can show or hide.
 */
package com.melrefen.airlines.ui.flight.book

data class BookFlightSeg (
    var posType: String = "First",
    var segIndex: Int = 0,
    var isExpand: Boolean = false,
    var canCollapse: Boolean = false,
    var segLabel: String? = null,
    var segInfo: String? = null,
    var flightNodes: List<Any> = emptyList(),
) {
    companion object
}
