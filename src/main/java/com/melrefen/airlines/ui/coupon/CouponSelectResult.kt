/*
 * Outcome of coupon picking: the chosen coupons and their passenger mapping. EMPTY holds both
 * lists empty.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponToPassenger

data class CouponSelectResult(
    val coupons: List<CouponInfo> = emptyList(),
    val couponToPassenger: List<CouponToPassenger> = emptyList()
) {
    companion object {
        val EMPTY = CouponSelectResult()
    }
}
