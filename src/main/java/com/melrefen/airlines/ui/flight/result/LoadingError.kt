/*
 * Returns the HNA error when the HNA tab is selected; every other tab gets the auto error.
 */
package com.melrefen.airlines.ui.flight.result

internal fun loadingError(
  flightSourceTab: FlightSourceTab,
  hnaProgressError: FlightErrorState?,
  autoProgressError: FlightErrorState?,
): FlightErrorState? {
  return if (flightSourceTab == FlightSourceTab.HNA) hnaProgressError else autoProgressError
}
