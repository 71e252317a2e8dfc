package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.coupon.FlightAvailableCouponRequest
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.UseCase
import javax.inject.Inject

/**
 * Fetches the coupons usable on one shopping response and stores them, where
 * [ObservePriceAvailableCouponCase] and [ObserveFlightMaxAvailableCouponCase] read them.
 */
class UpdateAvailableCouponsCase @Inject constructor(
    private val flightRepo: FlightRepo
) : UseCase<UpdateAvailableCouponsCase.Params>() {

    data class Params(val shoppingResponseId: String, val specialZone: String? = null)

    override suspend fun execute(parameters: Params) {
        flightRepo.fetchFlightAvailableCoupons(
            FlightAvailableCouponRequest(parameters.shoppingResponseId, parameters.specialZone)
        )
    }
}
