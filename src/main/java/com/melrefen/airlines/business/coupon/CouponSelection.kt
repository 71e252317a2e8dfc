package com.melrefen.airlines.business.coupon

import com.melrefen.airlines.repo.response.CouponInfo

/**
 * The coupons picked on the legacy coupon screen. In "MODE_SINGLE" one ordinary coupon fits, in
 * "MODE_MULTI" any number (the filter checks the count against the passengers on confirm). An
 * exclusive coupon (one with an exclusive description) is used alone: picking it drops the others,
 * and no ordinary coupon joins it.
 */
class CouponSelection {

    private var mode: String = MODE_SINGLE

    private val selected = mutableListOf<CouponInfo>()

    /** The picked coupons, in the order they were picked. */
    val selectedCoupons: List<CouponInfo>
        get() = selected.toList()

    fun setMode(mode: String) {
        this.mode = mode
    }

    fun isSelected(coupon: CouponInfo): Boolean = selected.any { it.couponid == coupon.couponid }

    fun isExclusive(coupon: CouponInfo): Boolean = !coupon.exclusiveDescription.isNullOrBlank()

    /** True while another ordinary coupon can still be picked. */
    fun hasRoom(): Boolean {
        if (mode == MODE_MULTI) return true
        return selected.count { !isExclusive(it) } < 1
    }

    /** Drops the exclusive coupons, so an ordinary one can be picked. */
    fun clearOthers() {
        selected.removeAll { isExclusive(it) }
    }

    /** Picks the coupon; false when it cannot join the coupons already picked. */
    fun select(coupon: CouponInfo): Boolean {
        if (isSelected(coupon)) return true
        if (isExclusive(coupon)) {
            selected.clear()
            selected.add(coupon)
            return true
        }
        if (selected.any { isExclusive(it) } || !hasRoom()) return false
        selected.add(coupon)
        return true
    }

    fun deselect(coupon: CouponInfo) {
        selected.removeAll { it.couponid == coupon.couponid }
    }

    companion object {
        const val MODE_SINGLE = "MODE_SINGLE"
        const val MODE_MULTI = "MODE_MULTI"
    }
}
