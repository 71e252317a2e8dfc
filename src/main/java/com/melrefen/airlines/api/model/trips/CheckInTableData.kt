/*
 * Wraps an optional DynamicTerminalDTO holding terminal, counter, gate and baggage-carousel
 * details.
 */
package com.melrefen.airlines.api.model.trips

class CheckInTableData {
    var flightTerminal: DynamicTerminalDTO? = null
}
