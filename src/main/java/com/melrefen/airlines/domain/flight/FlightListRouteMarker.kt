/*
 * One stop or transfer on a route, with an offsite-transfer flag.
 */
package com.melrefen.airlines.domain.flight

data class FlightListRouteMarker(
    val type: FlightListRouteMarkerType,
    val isOffsiteTransfer: Boolean = false,
)
