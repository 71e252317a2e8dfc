/*
 * Three constants naming how a click on a flight item is handled.
 */
package com.melrefen.airlines.ui.flight.result

enum class FlightItemClickAction {
    NAVIGATE,
    DISABLED,
    SHOW_DIALOG,
}
