package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.ui.user.RealNameTip

/**
 * One-off actions the coupon view models send to their screens: return the chosen coupons to the
 * booking page, ask for real-name verification, or show a short message.
 */
sealed class CouponAction {
    data class OnConfirmCoupon(val result: CouponSelectResult) : CouponAction()
    data class OpenRealNameDialog(val tip: RealNameTip) : CouponAction()
    data class Toast(val message: String) : CouponAction()
}
