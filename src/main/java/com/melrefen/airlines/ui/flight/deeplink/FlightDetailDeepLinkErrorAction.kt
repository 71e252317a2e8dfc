/*
 * The two actions offered by the deep-link error screen's button.
 */
package com.melrefen.airlines.ui.flight.deeplink

enum class FlightDetailDeepLinkErrorAction {
    Back,
    Retry,
}
