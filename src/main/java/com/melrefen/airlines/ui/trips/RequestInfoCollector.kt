/*
 * Reduces each TripsState to one flag that is true only when the user is logged in, real-name
 * verified and has no regular trip.
 */
package com.melrefen.airlines.ui.trips

import kotlinx.coroutines.flow.FlowCollector

class RequestInfoCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<TripsState> {
    override suspend fun emit(value: TripsState) {
        collector.emit(
            value.userState.isLoggedIn()
                    && value.userState.isRealNameVerified
                    && !value.hasRegularTrip()
        )
    }
}
