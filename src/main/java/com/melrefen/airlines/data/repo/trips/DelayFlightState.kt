/*
 * Per-trip delay query status: not queried, querying, succeeded with a flight-change flag, or
 * failed.
 */
package com.melrefen.airlines.data.repo.trips

sealed interface DelayFlightState {

    object NotQueried : DelayFlightState

    object Querying : DelayFlightState

    data class Success(val isFlightChange: Boolean) : DelayFlightState

    object Failure : DelayFlightState
}
