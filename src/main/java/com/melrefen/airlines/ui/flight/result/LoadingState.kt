package com.melrefen.airlines.ui.flight.result

internal fun loadingState(
  flightSourceTab: FlightSourceTab,
  hnaSearchLoading: Boolean,
  autoSearchLoading: Boolean,
  hnaLoadingError: Boolean,
  autoLoadingError: Boolean,
): Boolean {
  return if (flightSourceTab == FlightSourceTab.HNA) {
    // On the HNA tab the auto flag only counts when the HNA error flag is off
    hnaSearchLoading || (!hnaLoadingError && autoSearchLoading)
  } else {
    // Off the HNA tab, only autoSearchLoading counts and both error flags are ignored.
    autoSearchLoading
  }
}
