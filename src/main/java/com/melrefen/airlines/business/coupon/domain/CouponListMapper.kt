package com.melrefen.airlines.business.coupon.domain

import com.melrefen.airlines.repo.response.CouponListInfo
import com.melrefen.airlines.ui.coupon.CouponMsgBean

/**
 * The rows of the legacy coupon screen: the usable coupons under their tip, then the unusable ones
 * under theirs. A section with no coupons is left out.
 */
class CouponListMapper {

    fun map(info: CouponListInfo?, passengerNum: Int): List<Any> {
        val items = mutableListOf<Any>()
        if (info == null) return items
        val usable = info.usableCoupons.orEmpty()
        if (usable.isNotEmpty()) {
            items.add(CouponMsgBean().apply {
                setMsgType(CouponMsgBean.KEY_AVAIL_MSG)
                title = "可用优惠券(${usable.size})"
                subTitle = info.useTip
                passNum = passengerNum
            })
            items.addAll(usable)
        }
        val unusable = info.unusableCoupons.orEmpty()
        if (unusable.isNotEmpty()) {
            items.add(CouponMsgBean().apply {
                setMsgType(CouponMsgBean.KEY_UNAVAIL_MSG)
                title = "不可用优惠券(${unusable.size})"
                subTitle = info.unusableTip
                passNum = passengerNum
            })
            items.addAll(unusable)
        }
        return items
    }
}
