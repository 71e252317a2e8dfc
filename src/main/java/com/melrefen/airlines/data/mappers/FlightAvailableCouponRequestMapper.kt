package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.coupon.FlightCouponRequest
import com.melrefen.airlines.data.model.coupon.FlightAvailableCouponRequest
import javax.inject.Inject

class FlightAvailableCouponRequestMapper @Inject constructor() : Mapper<FlightAvailableCouponRequest, FlightCouponRequest> {

    override suspend fun map(input: FlightAvailableCouponRequest): FlightCouponRequest {
        // The search key is the shopping response id the coupons are asked for.
        return FlightCouponRequest(
            shoppingResponseId = input.key,
            specialZone = input.specialZone,
        )
    }
}
