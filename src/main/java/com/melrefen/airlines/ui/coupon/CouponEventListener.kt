/*
 * A callback that receives a coupon and its position in a list when a coupon event occurs.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.api.model.coupon.CouponInfo

interface CouponEventListener {
    fun onCouponEvent(couponInfo: CouponInfo, index: Int)
}
