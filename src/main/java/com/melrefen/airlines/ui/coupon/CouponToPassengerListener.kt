/*
 * Callbacks for taps on coupon rows and passenger rows.
 */
package com.melrefen.airlines.ui.coupon

interface CouponToPassengerListener {
    fun onCouponClicked(coupon: CouponItemState)
    fun onPassengerSelected(passenger: CouponPassengerItemState)
}
