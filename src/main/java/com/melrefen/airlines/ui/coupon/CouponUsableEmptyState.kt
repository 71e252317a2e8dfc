/*
 * Carries the string resource for the empty-coupon placeholder, with a default.
 */
package com.melrefen.airlines.ui.coupon

import androidx.annotation.StringRes
import com.zalnolia.melrefen.R

data class CouponUsableEmptyState(
    @StringRes
    val tipId: Int = R.string.coupons_new_not_available
)
