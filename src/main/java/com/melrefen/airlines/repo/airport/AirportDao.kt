/*
 * Declares storage for one saved airport search and a list of airports. Each set method replaces
 * the stored data by deleting it before inserting.
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.repo.airport.model.Airport
import com.melrefen.airlines.repo.airport.model.AirportSearch

interface AirportDao {
    fun getAirportSearch(): AirportSearch?

    fun insertAirportSearch(airportSearch: AirportSearch)

    fun deleteAirportSearch()

    /**
     * Runs the delete first so the new search replaces the stored one rather than sitting beside
     * it.
     */
    fun setAirportSearch(airportSearch: AirportSearch) {
        deleteAirportSearch()
        insertAirportSearch(airportSearch)
    }

    fun getAirportList(): List<Airport>

    fun insertAirportList(airportList: List<Airport>)

    fun deleteAirportList()

    /**
     * Uses the same delete-then-insert order, so an empty list leaves no airports stored.
     */
    fun setAirportList(airportList: List<Airport>) {
        deleteAirportList()
        insertAirportList(airportList)
    }
}
