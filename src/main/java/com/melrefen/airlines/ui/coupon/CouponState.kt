/*
 * Screen settings: help link, selection tip and whether passengers show.
 */
package com.melrefen.airlines.ui.coupon

data class CouponState(val helpUrl: String? = null, val selectTip: String? = null, val showPassenger: Boolean = false) {
    companion object {
        val EMPTY = CouponState()
    }
}
