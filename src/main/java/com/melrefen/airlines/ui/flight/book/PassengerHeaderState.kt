/*
 * Immutable state for the passenger header: adult, child and infant counts, a nullable remain
 * value, an error text, tips, a standby flag and a loading flag.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class PassengerHeaderState(
    val isLoading: Boolean = true,
    val adult: Int = 1,
    val child: Int = 0,
    val infant: Int = 0,
    val remain: Int? = 0,
    val error: String? = null,
    val passengerTips: List<String> = emptyList(),
    val isStandby: Boolean = false,
) {
    companion object {
        /**
         * Shared all-default instance, which starts loading with one adult, no children or
         * infants, and remain set to 0.
         */
        val default = PassengerHeaderState()
    }
}
