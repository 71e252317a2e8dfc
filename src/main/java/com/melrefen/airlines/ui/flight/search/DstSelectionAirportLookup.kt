/*
 * Looks up an airport by code through the delegate's airportRepo, returning whatever findAirport
 * gives, including null.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.airport.Airport

private class DstSelectionAirportLookup(
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) : (String) -> Airport? {

    override fun invoke(code: String): Airport? = delegate.airportRepo.findAirport(code)

}
