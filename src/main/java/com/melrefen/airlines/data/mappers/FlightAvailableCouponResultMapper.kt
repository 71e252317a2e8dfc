/*
 * Turns the coupon response into a map from service id to the coupons offered for that service.
 * Every price in every itinerary yields one (service id, coupon list) pair. Coupons that lack a
 * type, value or description are dropped. The pairs are then grouped by service id, so the same id
 * appearing under several itineraries ends up as one merged list.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.coupon.ActivityItinerary
import com.melrefen.airlines.api.eye.model.coupon.ActivityItineraryPrice
import com.melrefen.airlines.api.eye.model.coupon.FlightCouponData
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import java.math.BigDecimal
import javax.inject.Inject

class FlightAvailableCouponResultMapper @Inject constructor() :
    Mapper<FlightCouponData, Map<String, List<AvailableCoupon>>> {
    override suspend fun map(value: FlightCouponData): Map<String, List<AvailableCoupon>> {
        return value.activityItineraries
            .orEmpty()
            .flatMap {
                // A missing service id becomes an empty-string key, so all such prices share one
                // entry.
                it.activityItineraryPrices.orEmpty().map { price ->
                    price.serviceId.orEmpty() to price.coupons
                        .orEmpty()
                        .mapNotNull { coupon ->
                           val type = coupon.couponType ?: return@mapNotNull null
                           val bigValue = coupon.couponValue ?: return@mapNotNull null
                           AvailableCoupon(
                               couponType = type,
                               couponValue = bigValue,
                               amount = if(type == "0") {
                                   // For type "0", the amount is parsed from the value. For
                                   // example, "12.5" gives 12.5, while an unparsable value such as
                                   // "abc" yields null and drops the coupon.
                                   bigValue.toBigDecimalOrNull()
                               } else {
                                   // Every other coupon type gets an amount of zero, whatever its
                                   // value string holds.
                                   BigDecimal.ZERO
                               } ?: return@mapNotNull null,
                               couponDesc = coupon.couponDesc ?: return@mapNotNull null,
                           )
                        }
                }
            }
            .groupBy { it.first }
            .mapValues { entry -> entry.value.flatMap { it.second } }
    }
}
