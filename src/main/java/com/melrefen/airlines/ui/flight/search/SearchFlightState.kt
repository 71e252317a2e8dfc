/*
 * Holds the flight search form's state (trip type, route segments, cash or mile search, passenger
 * counts), with a factory for the initial form.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.TripType

data class SearchFlightState(
    val tripType: TripType = TripType.ONE_WAY,
    val segments: List<SearchFlightSegmentState>,
    val searchType: SearchType = SearchType.CASH,
    val passenger: Passenger,
) {
    companion object {
        /**
         * Starts as a one-way cash search with one empty segment and one adult, no children and no
         * infants.
         */
        fun defaultState(): SearchFlightState {
            return SearchFlightState(
                segments = listOf(SearchFlightSegmentState.empty()),
                passenger = Passenger(1, 0, 0)
            )
        }
    }
}
