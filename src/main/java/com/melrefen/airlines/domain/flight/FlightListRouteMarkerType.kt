/*
 * Marker kinds that buildRouteBadges counts: stops and transfers.
 */
package com.melrefen.airlines.domain.flight

enum class FlightListRouteMarkerType { STOP, TRANSFER }
