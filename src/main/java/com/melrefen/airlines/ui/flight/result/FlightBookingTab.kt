/*
 * Lists the booking tabs a flight result screen can offer, one constant per tab.
 */
package com.melrefen.airlines.ui.flight.result

enum class FlightBookingTab {
  CASH,
  MILE,
  OTA,
}
