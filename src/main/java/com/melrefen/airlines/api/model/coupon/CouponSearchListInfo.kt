package com.melrefen.airlines.api.model.coupon

/**
 * 搜索优惠券的列表
 */
data class CouponSearchListInfo (
        /**
         * 优惠券信息
         */
        val coupons: List<CouponSearchInfo>? = null
)
