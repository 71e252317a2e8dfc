/*
 * Returns the recommended flights unchanged only for a logged-in user whose trip list is empty,
 * and otherwise returns an empty list.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.api.model.trips.RecommendFlight

class RecommendFlightFilter() {

    suspend operator fun invoke(tripsState: TripsState,recommendFlightList:List<RecommendFlight>): List<RecommendFlight> {
        // 没有行程且登录的情况下展示推荐航班
        return if (tripsState.userState.isLogin && tripsState.tripList.isEmpty()) {
            recommendFlightList
        } else {
            emptyList()
        }
    }
}
