/*
 * Validates a coupon selection made with an EyeCouponSelector and returns either a toast for a
 * broken rule or a confirm action with the chosen coupons. It applies the same count and
 * denomination checks as the general coupon check, but it does no real-name check and attaches no
 * coupon-to-passenger pairs.
 */
package com.melrefen.airlines.domain.coupon

import android.content.Context
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.ui.coupon.CouponAction
import com.melrefen.airlines.ui.coupon.CouponSelectResult
import com.melrefen.airlines.ui.coupon.EyeCouponSelector
import com.zalnolia.melrefen.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class EyeCouponCheckCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun checkEyeCoupons(
        coupons: List<CouponInfo>,
        selectedCouponsInput: EyeCouponSelector,
    ): CouponAction {
        if (coupons.isEmpty()) {
            return CouponAction.OnConfirmCoupon(CouponSelectResult.EMPTY)
        }
        if (selectedCouponsInput.selectedIds.isEmpty()) {
            return CouponAction.OnConfirmCoupon(CouponSelectResult.EMPTY)
        }
        // The count comes from the selector's coupons list. With one entry, at most one id may be
        // picked; otherwise the number of ids must match the count exactly.
        val passengerCount = selectedCouponsInput.coupons.count()
        if (passengerCount == 1) {
            if (selectedCouponsInput.selectedIds.count() > 1) {
                return CouponAction.Toast(context.getString(R.string.coupons_choose_only_one))
            }
        } else {
            if (selectedCouponsInput.selectedIds.count() != passengerCount) {
                return CouponAction.Toast(
                    context.getString(R.string.coupons_choose_pages_not_equal).format(
                        passengerCount, passengerCount
                    )
                )
            }
        }
        // 获取用户选择的优惠券
        val selectedCoupons = coupons.filter { coupon ->
            selectedCouponsInput.selectedIds.contains(coupon.couponid)
        }

        // 校验优惠券面值是否相同
        val deno = selectedCoupons.associateBy { it.denomination }
        // More than one denomination key means mixed face values; for example, coupons of 20 and
        // 30 give two keys and show the toast.
        if (deno.count() > 1) {
            return CouponAction.Toast(context.getString(R.string.coupons_choose_cash_not_equal))
        }
        val result = CouponSelectResult(selectedCoupons, emptyList())
        return CouponAction.OnConfirmCoupon(result)
    }
}
