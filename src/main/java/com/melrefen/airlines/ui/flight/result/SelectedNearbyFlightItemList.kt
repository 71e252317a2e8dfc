/*
 * Builds UI models for an already sorted itinerary list by delegating to the view model's
 * flightItemCase, with all optional configuration left empty.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.domain.flight.FlightItemCase

class SelectedNearbyFlightItemList(
    private val model: FlightListViewModel,
    private val result: FlightSearchResult,
    private val tripType: TripType,
    private val sortedFlights: List<AirItinerary>,
    private val isPlus666User: Boolean
) {
    /**
     * Calling the instance runs the build. Tag configs, item category configs and airNets are
     * always empty, and isSelectPlus comes from isPlus666User.
     */
    suspend operator fun invoke(): List<FlightUiModel> {
        return model.flightItemCase.buildFlightUiModels(
            result = result,
            tripType = tripType,
            airItineraries = sortedFlights,
            flightTagConfigs = emptyList(),
            itemCategoryConfigs = emptyList(),
            airNets = emptyMap(),
            isSelectPlus = isPlus666User
        )
    }
}
