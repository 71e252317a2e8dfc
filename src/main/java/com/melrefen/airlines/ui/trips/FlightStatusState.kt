/*
 * Display state of one flight status row, with preformatted time strings and underlines that
 * default to false.
 */
package com.melrefen.airlines.ui.trips

data class FlightStatusState(
    val status: String?,
    val startTime: String,
    val endTime: String,
    val colorState: ColorState,
    val startUnderline: Boolean = false,
    val endUnderline: Boolean = false
)
