/*
 * Wrapper holding a nullable list of CheckCoupon results, null by default.
 */
package com.melrefen.airlines.api.model.coupon

class CheckCouponResult {
    var checkCoupons: List<CheckCoupon>? = null
}
