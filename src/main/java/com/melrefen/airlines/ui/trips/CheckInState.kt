/*
 * Bundles check-in details for display, where only the boarding pass URL may be null.
 */
package com.melrefen.airlines.ui.trips

data class CheckInState(
    val isCheckedIn: Boolean,
    val checkInTable: String,
    val gateNo: String,
    val seatNo: String,
    val showEBoardingPass: Boolean,
    val eBoardingPassUrl: String?
)
