/*
 * Parcelable coupon offer with a type, value, amount and description; the amount defaults to zero
 * when omitted.
 */
package com.melrefen.airlines.data.model.coupon

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableCoupon(
    /**
     * 活动类型
     */
    val couponType: String,

    val couponValue: String,

    /**
     * 优惠券金额
     */
    val amount: BigDecimal = BigDecimal.ZERO,

    /**
     * 活动描述
     */
    val couponDesc: String
) : Parcelable {
    /**
     * An empty companion lets extensions be declared on AvailableCoupon.Companion.
     */
    companion object
}
