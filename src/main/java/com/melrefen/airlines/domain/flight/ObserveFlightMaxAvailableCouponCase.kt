package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * For the flight list: the coupon of the highest amount each flight can use, by flight id.
 * Flights without coupons are left out of the map.
 */
class ObserveFlightMaxAvailableCouponCase @Inject constructor(
    private val flightRepo: FlightRepo
) : ObserveUseCase<ObserveFlightMaxAvailableCouponCase.Params, Map<String, AvailableCoupon>>() {

    data class Params(val searchKey: String)

    override fun createObservable(params: Params): Flow<Map<String, AvailableCoupon>> =
        flightRepo.queryLocalByCacheKey(params.searchKey).map { byFlight ->
            byFlight.mapNotNull { (flightId, coupons) ->
                coupons.maxByOrNull { it.amount }?.let { flightId to it }
            }.toMap()
        }
}
