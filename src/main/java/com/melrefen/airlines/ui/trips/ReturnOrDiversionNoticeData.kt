package com.melrefen.airlines.ui.trips

/**
 * A flight that turned back or landed elsewhere: the airport it came back to or diverted from
 * (originName), the airport it landed at instead (destinationName, blank when unknown), and the
 * reason given (may be null).
 */
data class ReturnOrDiversionNoticeData(
    val originName: String,
    val destinationName: String,
    val reasonName: String?
)
