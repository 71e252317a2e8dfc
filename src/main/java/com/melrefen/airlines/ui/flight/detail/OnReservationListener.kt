/*
 * Callbacks for a share tap, which passes a title and URL, and for picking a FlightPriceItem.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.ui.flight.result.FlightPriceItem

interface OnReservationListener {

    fun onShareClick(shareTitle: String, shareUrl: String)

    fun onFlightPriceClick(flightPrice: FlightPriceItem)
}
