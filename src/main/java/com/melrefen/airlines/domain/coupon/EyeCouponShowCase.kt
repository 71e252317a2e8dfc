/*
 * Builds display states for usable coupons by passing each one, together with the selector, to
 * EyeCouponSelector.createItemState, and keeps the response order.
 */
package com.melrefen.airlines.domain.coupon

import android.content.Context
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.ui.coupon.CouponItemState
import com.melrefen.airlines.ui.coupon.EyeCouponSelector
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class EyeCouponShowCase @Inject constructor(@ApplicationContext private val context: Context) {

    fun buildEyeCouponList(
        couponListInfo: CouponListInfo?,
        selector: EyeCouponSelector
    ): ArrayList<CouponItemState> {
        // A null response or a missing usable list leaves the result empty instead of failing.
        val usableCoupons: List<CouponInfo> = couponListInfo?.usableCoupons.orEmpty()
        val couponList = arrayListOf<CouponItemState>()
        if (usableCoupons.isNotEmpty()) {
            couponList.addAll(usableCoupons.map {
                EyeCouponSelector.createItemState(selector, it)
            })
        }
        return couponList
    }
}
