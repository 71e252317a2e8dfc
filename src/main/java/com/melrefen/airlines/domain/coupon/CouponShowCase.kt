/*
 * Turns a coupon list response into display states. Each usable coupon goes through
 * CouponSelector.buildState with the current selector, so every item reflects the current
 * selection.
 */
package com.melrefen.airlines.domain.coupon

import android.content.Context
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.ui.coupon.CouponItemState
import com.melrefen.airlines.ui.coupon.CouponSelector
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CouponShowCase @Inject constructor(@ApplicationContext private val context: Context) {

    fun buildCouponList(
        couponListInfo: CouponListInfo?,
        selector: CouponSelector
    ): ArrayList<CouponItemState> {
        // A null response or a null usable list both give an empty result list.
        val usableCoupons: List<CouponInfo> = couponListInfo?.usableCoupons.orEmpty()
        val couponList = arrayListOf<CouponItemState>()
        if (usableCoupons.isNotEmpty()) {
            couponList.addAll(usableCoupons.map {
                 CouponSelector.buildState(selector, it)
            })
        }
        return couponList
    }
}
