/*
 * Forwards a row position from the coupon binder to the activity's scrollTo.
 */
package com.melrefen.airlines.business.coupon

class CouponSelectListener(private val activity: CouponSelectActivity) : CouponPositionListener {
    override fun onPositionSelected(position: Int) {
        activity.scrollTo(position)
    }
}
