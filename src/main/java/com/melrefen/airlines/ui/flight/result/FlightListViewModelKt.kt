/*
 * Picks the flight query mode from the forced flags and the selected source tab, and checks
 * whether a trip type qualifies for Plus direct flights.
 */
@file:JvmName("FlightListViewModelKt")

package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.FlightQueryMode
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo

fun resolveQueryMode(
    forceHnaOnly: Boolean,
    forceOtaOnly: Boolean,
    hnaOnly: Boolean,
    flightListPageSourceTab: FlightSourceTab,
): FlightQueryMode = when {
    // forceHnaOnly is checked first, so when both forced flags are true the result is HNA_ONLY.
    forceHnaOnly -> FlightQueryMode.HNA_ONLY
    forceOtaOnly -> FlightQueryMode.OTA_ONLY
    // Otherwise hnaOnly follows the tab, and hnaOnly false gives MERGED.
    hnaOnly && flightListPageSourceTab == FlightSourceTab.HNA -> FlightQueryMode.HNA_ONLY
    hnaOnly && flightListPageSourceTab == FlightSourceTab.OTA -> FlightQueryMode.OTA_ONLY
    else -> FlightQueryMode.MERGED
}

fun isSupportedPlusDirectFlightTripType(
    tripType: TripType,
    disabled: Boolean,
): Boolean = tripType.isOneWay() && tripType.isOneWayOrRoundTripGo() && !disabled
