/*
 * Validates a user's coupon selection and turns it into a UI action: a toast explaining a broken
 * rule, a real-name dialog, or a confirm action carrying the chosen coupons. The checks run in a
 * fixed order and the first failure returns at once, so the count rules come before the
 * denomination rule. The user is loaded only when a selected coupon needs real-name verification.
 * An empty coupon list or an empty selection confirms with the empty result.
 */
package com.melrefen.airlines.domain.coupon

import android.content.Context
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.coupon.CouponToPassenger
import com.melrefen.airlines.domain.user.GetUserCase
import com.melrefen.airlines.ui.coupon.CouponAction
import com.melrefen.airlines.ui.coupon.CouponItemState
import com.melrefen.airlines.ui.coupon.CouponSelectResult
import com.melrefen.airlines.ui.coupon.CouponSelector
import com.melrefen.airlines.ui.user.RealNameTip
import com.zalnolia.melrefen.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CouponCheckCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getUserCase: GetUserCase,
) {

    suspend operator fun invoke(
        coupons: List<CouponInfo>,
        selectedCouponsInput: CouponSelector,
    ): CouponAction {
        if (coupons.isEmpty()) {
            return CouponAction.OnConfirmCoupon(CouponSelectResult.EMPTY)
        }
        if (selectedCouponsInput.selectedCouponIds.isEmpty()) {
            return CouponAction.OnConfirmCoupon(CouponSelectResult.EMPTY)
        }
        // Zero passengers falls into the else branch, and because the selection is non-empty it
        // always yields the not-equal toast. For example, 3 passengers with 2 ids shows that toast
        // with 3 filled into both placeholders.
        val passengerCount = selectedCouponsInput.passengers.count()
        if (passengerCount == 1) {
            if (selectedCouponsInput.selectedCouponIds.count() > 1) {
                return CouponAction.Toast(context.getString(R.string.coupons_choose_only_one))
            }
        } else {
            if (selectedCouponsInput.selectedCouponIds.count() != passengerCount) {
                return CouponAction.Toast(
                    context.getString(R.string.coupons_choose_pages_not_equal).format(
                        passengerCount, passengerCount
                    )
                )
            }
        }
        // 获取用户选择的优惠券
        val selectedCoupons = coupons.filter { coupon ->
            selectedCouponsInput.selectedCouponIds.contains(coupon.couponid)
        }

        // 校验优惠券面值是否相同
        val deno = selectedCoupons.associateBy { it.denomination }
        // Keys are denominations, so more than one key means mixed face values. Coupons of 50 and
        // 50 give one key and pass, while 50 and 100 give two keys and show the toast.
        if (deno.count() > 1) {
            return CouponAction.Toast(context.getString(R.string.coupons_choose_cash_not_equal))
        }

        val needCheckRealName = selectedCoupons.any {
            CouponItemState.isBeneficiaryOnly(it) || CouponItemState.isSelfOnly(it)
        }
        // If the user comes back null, the loop below shows no real-name dialog.
        val mineUser = if (needCheckRealName) {
            getUserCase.executeSync(GetUserCase.Params())
        } else {
            null
        }

        // The first restricted coupon in list order decides which tip is shown. A coupon that
        // matches both rules gets the beneficiary tip, because that test runs first.
        for (coupon in selectedCoupons) {
            if (CouponItemState.isBeneficiaryOnly(coupon)) {
                if (mineUser != null && (!mineUser.isRealName())) {
                    val realNameTip = RealNameTip(
                        context.getString(R.string.coupons_choose_beneficiary_realname_tip),
                        mineUser
                    )
                    return CouponAction.OpenRealNameDialog(realNameTip)
                }
            } else if (CouponItemState.isSelfOnly(coupon)) {
                if (mineUser != null && (!mineUser.isRealName())) {
                    val realNameTip = RealNameTip(
                        context.getString(R.string.coupons_choose_onlyself_realname_tip),
                        mineUser
                    )
                    return CouponAction.OpenRealNameDialog(realNameTip)
                }
            }
        }

        // 优惠券使用规则：只能与乘机人一对一使用(或者只用一张券)
        val couponToPassengers = selectedCouponsInput.couponIdToPassengerKey.map {
            // Pairs come from the whole id-to-passenger map, and a null passenger key is stored as
            // an empty string.
            CouponToPassenger(couponId = it.key, passengerKey = it.value ?: "")
        }
        val result = CouponSelectResult(selectedCoupons, couponToPassengers)
        return CouponAction.OnConfirmCoupon(result)
    }
}
