/*
 * Builds the flight list FlightState from the sort, filter and itinerary inputs that
 * combineFlightInputs packs.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.flight.NearAirItinerary
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.domain.flight.FlightTitleCase

/**
 * 航班列表状态
 */
internal fun buildFlightState(
    flightTitleCase: FlightTitleCase,
    viewModel: FlightListViewModel,
    inputs: Triple<SortOption, FilterOption, Pair<List<NearAirItinerary>, FlightSourceTab>>,
    allAirlineNames: Map<String, String>,
) = inputs.run {
    val sortOption = first
    val filter = second
    val airItineraryList = third.first
    val selectedSourceTab = third.second

    // Keeps only the filter airlines found among the allAirlineNames values, so [A, B] with only A
    // known gives [A].
    val availableAirlineNames = filter.airline.orEmpty()
        .filter { allAirlineNames.values.contains(it) }

    // An empty kept list becomes a null airline filter. The last flag is true only on the HNA tab
    // with at least one itinerary.
    FlightState(
        flightTitleCase.buildTitle(viewModel.dataManager),
        sortOption,
        filter.copy(airline = availableAirlineNames.takeIf { it.any() }),
        viewModel.isInternationalTrip(),
        selectedSourceTab == FlightSourceTab.HNA && airItineraryList.any()
    )
}
