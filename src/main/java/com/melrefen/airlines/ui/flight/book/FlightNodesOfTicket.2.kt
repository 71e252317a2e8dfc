package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.ui.flight.result.BookTicketInfo

/**
 * @return Flight nodes of [this] ticket as a sequence.
 */
internal fun BookTicketInfo.flightNodes() =
    airItineraryInfo.flightNodes.asSequence()
