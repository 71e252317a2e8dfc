/*
 * Builds the home page trip card state from the user, the trip list, a page count and flight
 * statistics.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.ui.home.HomeTripState

class HomeTripStateCombiner() {

    suspend operator fun invoke(
        user: User?,
        tripShowState: List<TripShowState>,
        pageTotal: Int,
        userFlightInfo: UserFlightInfo?
    ): HomeTripState {
        return HomeTripState(
            isLogin = user != null,
            isRealName = user?.isRealName() ?: false,
            tripShowState = tripShowState.firstOrNull(),
            tripBadge = pageTotal,
            statisticsState = userFlightInfo
        )
    }
}
