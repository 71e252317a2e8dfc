/*
 * Single callback fired when the "more" row's text is tapped.
 */
package com.melrefen.airlines.ui.coupon

interface CouponMoreItemListener {
    fun onMoreClicked()
}
