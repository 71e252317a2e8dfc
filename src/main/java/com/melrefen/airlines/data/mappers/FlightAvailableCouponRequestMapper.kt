package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.coupon.FlightCouponRequest
import com.melrefen.airlines.data.model.coupon.FlightAvailableCouponRequest

class FlightAvailableCouponRequestMapper : Mapper<FlightAvailableCouponRequest, FlightCouponRequest> {

    override suspend fun map(input: FlightAvailableCouponRequest): FlightCouponRequest {
        // The first component becomes the session id and the second becomes usersEncrypted.
        return FlightCouponRequest(
            orderSessionId = input.first,
            usersEncrypted = input.second,
        )
    }
}
