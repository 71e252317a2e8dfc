package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.activity.FlightActivityRequest
import com.melrefen.airlines.data.model.activity.FlightAvailableActivityRequest
import javax.inject.Inject

class FlightAvailableActivityRequestMapper @Inject constructor() : Mapper<FlightAvailableActivityRequest, FlightActivityRequest> {

    override suspend fun map(input: FlightAvailableActivityRequest): FlightActivityRequest {
        // The search key is the shopping response id the activities are asked for.
        return FlightActivityRequest(
            shoppingResponseId = input.key,
            specialZone = input.specialZone,
        )
    }
}
