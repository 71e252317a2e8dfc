/*
 * The HNA tab gets the HNA progress and any other tab the auto progress; nulls pass through.
 */
package com.melrefen.airlines.ui.flight.result

internal fun loadingFlightProgress(
  flightSourceTab: FlightSourceTab,
  hnaProgress: Int?,
  autoProgress: Int?,
): Int? {
  return if (flightSourceTab == FlightSourceTab.HNA) hnaProgress else autoProgress
}
