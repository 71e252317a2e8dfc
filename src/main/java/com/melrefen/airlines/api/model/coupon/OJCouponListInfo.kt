/*
 * Wraps an optional list of CouponUnAvailInfo entries, which is null when no list is given.
 */
package com.melrefen.airlines.api.model.coupon

data class OJCouponListInfo(
        val couponList: List<CouponUnAvailInfo>? = null
)
