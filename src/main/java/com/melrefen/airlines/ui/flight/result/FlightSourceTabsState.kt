/*
 * Holds whether the source tabs show and which tab is selected; DEFAULT is hidden with HNA
 * selected.
 */
package com.melrefen.airlines.ui.flight.result

data class FlightSourceTabsState(
    val visible: Boolean = false,
    val selectedTab: FlightSourceTab = FlightSourceTab.HNA,
) {
    companion object {
        val DEFAULT: FlightSourceTabsState = FlightSourceTabsState()
    }
}
