/*
 * Chooses the top tip for the tab: HNA gets hnaTopTip, and any other tab gets otaTopTip.
 */
package com.melrefen.airlines.ui.flight.result

internal fun selectTopTip(
    selectedSourceTab: FlightSourceTab,
    hnaTopTip: String?,
    otaTopTip: String?,
) = when (selectedSourceTab) {
    FlightSourceTab.HNA -> hnaTopTip
    else -> otaTopTip
}
