/*
 * Picks which loading flag blocks the current tab: HNA uses hnaLoading, and every other tab uses
 * otherLoading.
 */
package com.melrefen.airlines.ui.flight.result

internal fun FlightSourceTab.loadingBlockState(
    hnaLoading: Boolean,
    otherLoading: Boolean,
): Boolean {
    return if (this == FlightSourceTab.HNA) hnaLoading else otherLoading
}
