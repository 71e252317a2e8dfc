/*
 * Builds the coupon query request from the app's coupon parameters, combining search keys,
 * passengers, contact and any coupon choice already made.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.coupon.ChooseCoupon
import com.melrefen.airlines.api.eye.model.coupon.CouponRequest
import com.melrefen.airlines.data.mappers.eye.buildSearchKeys
import com.melrefen.airlines.data.model.coupon.CouponParams
import javax.inject.Inject

class EyeCouponRequestMapper @Inject constructor(
    private val passengerMapper: EyeBookPassengerMapper,
    private val contactMapper: EyeBookContactMapper,
) : Mapper<CouponParams, CouponRequest> {
    override suspend fun map(input: CouponParams): CouponRequest {
        // A coupon choice is sent only when a selection cache id exists; without codes it carries
        // an empty list.
        val couponChooseInfo = input.selectedCouponCacheId?.let { cacheId ->
            ChooseCoupon(
                couponCacheId = cacheId,
                couponCodes = input.selectedCouponCodes.orEmpty(),
            )
        }
        // The search id and last flight id default to empty strings and lead the key list, with
        // each price id spread after them; the contact is mapped only when present.
        return CouponRequest(
            flightPriceIds = buildSearchKeys(
                input.eyeSearchId.orEmpty(),
                input.eyeLastFlightId.orEmpty(),
                *input.eyePriceIds.toTypedArray()
            ),
            priceKeys = input.priceKeys,
            passengers = passengerMapper.forLists()(input.passengers),
            chooseCoupon = couponChooseInfo,
            contact = input.contact?.let { contactMapper.map(it) },
            specialZone = input.specialZone
        )
    }
}
