/*
 * One route node: its kind, place text, stay time and offsite flag.
 */
package com.melrefen.airlines.ui.flight.route

data class FlightRouteNodeUiModel(
    val type: FlightRouteNodeType,
    val city: String? = null,
    val stayDuration: String? = null,
    val isOffsiteTransfer: Boolean = false,
)
