/*
 * Holds whether the booking tabs show, which tabs exist and which one is selected. DEFAULT is
 * hidden and empty, with CASH selected.
 */
package com.melrefen.airlines.ui.flight.result

data class FlightBookingTabsState(
  val visible: Boolean = false,
  val tabs: List<FlightBookingTab> = emptyList(),
  val selectedTab: FlightBookingTab = FlightBookingTab.CASH,
) {
  companion object {
    val DEFAULT = FlightBookingTabsState()
  }
}
