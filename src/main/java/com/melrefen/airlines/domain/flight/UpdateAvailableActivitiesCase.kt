package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.activity.FlightAvailableActivityRequest
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.UseCase
import javax.inject.Inject

/**
 * Fetches the activities open to one shopping response and stores them, where
 * [ObservePriceAvailableActivityCase] and [ObserveFlightMaxAvailableActivityCase] read them.
 */
class UpdateAvailableActivitiesCase @Inject constructor(
    private val flightRepo: FlightRepo
) : UseCase<UpdateAvailableActivitiesCase.Params>() {

    data class Params(val shoppingResponseId: String, val specialZone: String? = null)

    override suspend fun execute(parameters: Params) {
        flightRepo.fetchFlightAvailableActivities(
            FlightAvailableActivityRequest(parameters.shoppingResponseId, parameters.specialZone)
        )
    }
}
