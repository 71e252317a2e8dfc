/*
 * An immutable check-in summary for a trip; every argument is optional, so CheckInTrip() produces
 * null strings and false flags.
 */
package com.melrefen.airlines.data.model.trips

data class CheckInTrip(
    val airlineCode: String? = null,
    val seatNo: String? = null,
    val checkInStatus: String? = null,
    val withinTime: Boolean = false,
    val isEnableBoardingPass: Boolean = false,
)
