package com.melrefen.airlines.business.coupon

/**
 * Told the adapter position of a usable coupon whose range detail was just opened, so the list can
 * scroll to it (CouponUsableItemBinder -> CouponSelectListener).
 */
interface CouponPositionListener {
    fun onPositionSelected(position: Int)
}
