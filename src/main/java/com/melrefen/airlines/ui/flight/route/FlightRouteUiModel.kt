/*
 * A route's total duration and its ordered stop and transfer nodes.
 */
package com.melrefen.airlines.ui.flight.route

data class FlightRouteUiModel(
    val totalDuration: String? = null,
    val nodes: List<FlightRouteNodeUiModel> = emptyList(),
)
