package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * The coupons stored for one shopping response, by flight or price key; the map is empty until
 * [UpdateAvailableCouponsCase] has fetched them.
 */
class ObservePriceAvailableCouponCase @Inject constructor(
    private val flightRepo: FlightRepo
) : ObserveUseCase<ObservePriceAvailableCouponCase.Params, Map<String, List<AvailableCoupon>>>() {

    data class Params(val shoppingResponseId: String)

    override fun createObservable(params: Params): Flow<Map<String, List<AvailableCoupon>>> =
        flightRepo.queryLocalByCacheKey(params.shoppingResponseId)
}
