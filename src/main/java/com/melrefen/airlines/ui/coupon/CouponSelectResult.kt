package com.melrefen.airlines.ui.coupon

data class CouponSelectResult(
    val coupons: List<CouponItemState> = emptyList(),
    val couponToPassenger: List<CouponPassengerItemState> = emptyList()
) {
    companion object {
        /**
         * A shared, immutable empty result.
         */
        val EMPTY = CouponSelectResult()
    }
}
