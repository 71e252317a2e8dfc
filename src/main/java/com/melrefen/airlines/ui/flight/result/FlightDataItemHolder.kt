/*
 * Holds the mutable state of one search: its parameters and key, a string value, the trip type,
 * the flight array, the FlightData list for each trip and the booked tickets.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.flight.detail.FlightData

class FlightDataItemHolder  {
  var searchParams: SearchFlightParams? = null
  var key: String? = null
  var flightKeyValue: String? = null
  var tripType: TripType? = null
  var flights: Array<FlightData>? = null
  val items = mutableListOf<FlightData>()
  val bookedTicketList = mutableListOf<BookTicketInfo>()
}
