/*
 * Turns a booking ticket into a lazy sequence over its itinerary's flight nodes, so callers can
 * chain per-segment mapping.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.ui.flight.result.BookTicketInfo

internal object FlightNodesOfTicket : (BookTicketInfo) -> Sequence<FlightNode> {
  override fun invoke(info: BookTicketInfo): Sequence<FlightNode> {
    return info.airItineraryInfo.flightNodes.asSequence()
  }
}
