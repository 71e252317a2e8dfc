/*
 * The two kinds of route node, stop and transfer.
 */
package com.melrefen.airlines.ui.flight.route

enum class FlightRouteNodeType {
    STOP,
    TRANSFER,
}
