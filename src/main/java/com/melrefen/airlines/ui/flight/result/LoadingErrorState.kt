/*
 * Returns null while offer or hidden loading runs, otherwise the given error unchanged.
 */
package com.melrefen.airlines.ui.flight.result

internal fun loadingErrorState(
  error: FlightErrorState?,
  offerLoading: Boolean,
  hiddenLoading: Boolean,
): FlightErrorState? {
  return when {
    offerLoading || hiddenLoading -> null
    else -> error
  }
}
