package com.melrefen.airlines.business.coupon.domain

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.business.coupon.CouponSelection
import com.melrefen.airlines.repo.response.CouponInfo
import com.zalnolia.hnairlib.bean.BeanEntity

/**
 * Turns the selection into the screen's result: the picked coupons that are among the usable
 * ones, in the list's order, or an error when more coupons than passengers were picked.
 */
class CouponFilter {

    fun filter(coupons: List<CouponInfo>, selection: CouponSelection, passengerNum: Int): Result<List<BeanEntity>> {
        val picked = coupons.filter { selection.isSelected(it) }
        val limit = if (passengerNum > 0) passengerNum else 1
        if (picked.size > limit) {
            return Result.Error("最多可选择${limit}张优惠券")
        }
        return Result.Success(picked)
    }
}
