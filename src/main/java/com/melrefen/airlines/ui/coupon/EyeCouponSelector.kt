/*
 * Keeps an ordered list of selected coupon ids, never longer than the coupon list, plus a snapshot
 * list. saveSelection copies the current selection into the snapshot and restoreSelection copies
 * it back. createItemState builds a row state from a coupon and this selector.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.api.model.coupon.CouponInfo

/**
 * 优惠券选择控制器
 */
class EyeCouponSelector(
    val coupons: List<CouponInfo>
) {
    val selectedIds = mutableListOf<String>()
    private val savedIds = mutableListOf<String>()
    /**
     * Returns true in every case.
     */
    fun selectCoupon(coupon: CouponInfo): Boolean {
        // Example: with 3 coupons and 3 ids selected, the third id is removed before the new one
        // is added. An id that is already selected is not added again.
        if (selectedIds.contains(coupon.couponid)) {
            return true
        }
        if (selectedIds.size >= coupons.size) {
            selectedIds.removeAt(selectedIds.size - 1)
        }
        selectedIds.add(coupon.couponid)
        return true
    }

    fun clearSelection() {
        selectedIds.clear()
    }

    fun isSelected(coupon: CouponInfo): Boolean {
        return selectedIds.contains(coupon.couponid)
    }

    fun canSelectMore(): Boolean {
        return true
    }

    /**
     * Removes the first matching id; an id that is not present leaves the list unchanged.
     */
    fun deselectCoupon(couponId: String) {
        selectedIds.remove(couponId)
        if (selectedIds.isEmpty()) {
            clearSelection()
        }
    }

    /**
     * If nothing was saved, this leaves the selection empty.
     */
    fun restoreSelection() {
        selectedIds.clear()
        selectedIds.addAll(savedIds)
    }

    fun saveSelection() {
        savedIds.clear()
        savedIds.addAll(selectedIds)
    }

    companion object {
        /**
         * enable mirrors coupon.usable. itemSelected is read once here and is not updated by later
         * selection changes.
         */
        fun createItemState(
            selector: EyeCouponSelector,
            coupon: CouponInfo,
        ): CouponItemState {
            return CouponItemState(
                coupon = coupon,
                enable = coupon.usable,
                unusableTip = coupon.unusableTip,
                itemSelected = selector.isSelected(coupon)
            )
        }
    }
}
