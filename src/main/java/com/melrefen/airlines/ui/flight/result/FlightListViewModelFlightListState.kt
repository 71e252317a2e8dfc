/*
 * Puts together the flat row list the flight result screen shows, in a fixed order: an optional
 * error row, an optional OTA tab header, the flights, then nearby items on the HNA tab.
 */
package com.melrefen.airlines.ui.flight.result

internal fun buildFlightListState(
    flightList: List<Any>,
    loadingError: FlightErrorState?,
    nearbyList: List<Any>,
    tab: FlightSourceTab,
    otaTabText: String?,
): List<Any> {
    val list = mutableListOf<Any>()
    if (loadingError != null) {
        list += loadingError
    }
    val containUiModel = flightList.any { it is FlightUiModel }
    // The OTA header needs at least one real FlightUiModel in flightList; for example, OTA with
    // non-blank text and two models gives [OtaFlightTabsState, model, model].
    if (tab == FlightSourceTab.OTA && containUiModel && !otaTabText.isNullOrBlank()) {
        list += OtaFlightTabsState(otaTabText)
    }
    if (flightList.isNotEmpty()) {
        list += flightList
    }
    if (tab == FlightSourceTab.HNA) {
        list += nearbyList
    }
    return list
}
