/*
 * Packs the sort, filter, itineraries and source tab into the nested Triple that buildFlightState
 * unpacks.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.NearAirItinerary
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption

/**
 * Order matters: buildFlightState reads first as sort, second as filter, and third as the
 * itinerary list and tab.
 */
internal fun combineFlightInputs(
    searchParams: SearchFlightParams,
    sortOption: SortOption,
    filter: FilterOption,
    itineraryList: List<NearAirItinerary>,
    sourceTab: FlightSourceTab,
): Triple<SortOption, FilterOption, Pair<List<NearAirItinerary>, FlightSourceTab>> =
    Triple(sortOption, filter, itineraryList to sourceTab)
