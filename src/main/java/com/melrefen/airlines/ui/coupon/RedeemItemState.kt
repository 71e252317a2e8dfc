/*
 * Holds one passenger's coupon redemption input and derives redeemability and submittability from
 * it.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.api.model.coupon.CouponInfo

data class RedeemItemState(
    val passengerKey: String,
    val passengerName: String,
    val redeemCode: String = "",
    val redeemPassword: String = "",
    val isRedeemCodeError: Boolean = false,
    val isRedeemPasswordError: Boolean = false,
    val errorTip: String = "",
    val coupon: CouponInfo? = null,
    val isValid: Boolean = false,
) {
    val isRedeemable: Boolean
        get() {
            // Both fields need non-blank text and no error flag; whitespace-only counts as blank.
            return !isRedeemCodeError && redeemCode.isNotBlank() && !isRedeemPasswordError && redeemPassword.isNotBlank()
        }

    val isSubmittable: Boolean
        get() {
            // Also needs isValid and a non-null coupon.
            return isRedeemable && isValid && coupon != null
        }
}
