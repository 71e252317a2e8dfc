/*
 * Holds the home screen's trip data: login and real-name flags, the trip display state, a badge
 * count and flight statistics, all empty by default.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.ui.trips.TripShowState

data class HomeTripState(
    val isLogin: Boolean = false,
    val isRealName: Boolean = false,
    val tripShowState: TripShowState? = null,
    val tripBadge: Int = 0,
    val statisticsState: UserFlightInfo? = null,
) {
    companion object {
        fun empty(): HomeTripState {
            return HomeTripState()
        }
    }
}
