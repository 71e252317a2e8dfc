/*
 * Models the deep-link screen as either loading or showing an error with a follow-up action.
 */
package com.melrefen.airlines.ui.flight.deeplink

internal sealed interface FlightDetailDeepLinkUiState {
    object Loading : FlightDetailDeepLinkUiState

    data class Error(
        val message: String,
        val action: FlightDetailDeepLinkErrorAction,
    ) : FlightDetailDeepLinkUiState
}
