/*
 * Contract for holding flight search parameters, reading them back as nullable, and reporting
 * whether a search is running.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.SearchFlightParams

interface FlightSearchManager {
    fun setSearchParams(params: SearchFlightParams)
    val searchParams2: SearchFlightParams?
    fun isSearching(): Boolean
}
