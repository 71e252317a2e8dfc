/*
 * Filters a visible booking-tab state against the source tabs and resets its selected tab, while a
 * hidden state passes through unchanged.
 */
package com.melrefen.airlines.ui.flight.result

internal fun combineBookingTabsState(
    state: FlightBookingTabsState,
    sourceTabsState: FlightSourceTabsState,
    tab: FlightSourceTab
): FlightBookingTabsState {
    val visible = state.visible
    if (!visible) {
        return state
    }
    val filter = if (sourceTabsState.visible) {
        state.tabs
    } else {
        state.tabs.filter { it != FlightBookingTab.OTA }
    }
    // OTA stays selected only if it survived filtering, so hidden source tabs with tab OTA yield
    // tabs without OTA and CASH selected.
    val selectTab = if (tab == FlightSourceTab.OTA && filter.contains(FlightBookingTab.OTA)) {
        FlightBookingTab.OTA
    } else {
        FlightBookingTab.CASH
    }
    return state.copy(tabs = filter, selectedTab = selectTab)
}
