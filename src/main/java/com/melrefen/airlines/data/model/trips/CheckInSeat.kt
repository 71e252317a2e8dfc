/*
 * Immutable seat and check-in display state that combines nullable status strings, visibility and
 * permission flags, and the separate flight-package CheckinInfo type.
 */
package com.melrefen.airlines.data.model.trips

import com.melrefen.airlines.data.model.flight.CheckinInfo

/**
 * None of the parameters has a default, so callers must supply all eleven.
 */
data class CheckInSeat(
    val checkInStatus: String?,
    val preCheckInStatus: String?,
    val seatNo: String?,
    val checkInText: String?,
    val isShowCheckIn: Boolean,
    val canChangeSeat: Boolean,
    val isGMJS: Boolean,
    val isPreferSeatsShow: Boolean,
    val isEnableBoardingPass: Boolean,
    val showPartner: Boolean,
    val checkInInfo: CheckinInfo?
)
