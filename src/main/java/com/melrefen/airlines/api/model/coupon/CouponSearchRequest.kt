package com.melrefen.airlines.api.model.coupon

/**
 * 代金券搜索请求
 */
class CouponSearchRequest (
        /**
         * 1--可用优惠券		2---暂不可用优惠券
         */
        var status: String? = null
)
