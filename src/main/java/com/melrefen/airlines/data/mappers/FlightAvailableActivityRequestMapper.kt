package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.activity.FlightActivityRequest
import com.melrefen.airlines.data.model.activity.FlightAvailableActivityRequest

class FlightAvailableActivityRequestMapper : Mapper<FlightAvailableActivityRequest, FlightActivityRequest> {

    override suspend fun map(input: FlightAvailableActivityRequest): FlightActivityRequest {
        // The first component becomes the session id and the second becomes the proportion.
        return FlightActivityRequest(
            orderSessionId = input.first,
            proportion = input.second,
        )
    }
}
