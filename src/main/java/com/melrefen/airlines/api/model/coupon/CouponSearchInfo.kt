package com.melrefen.airlines.api.model.coupon

/**
 * 搜索到的优惠券信息
 */
data class CouponSearchInfo(
        /**
         * 优惠券面值
         */
        val preferentialValue: String? = null,
        /**
         * 优惠券面值的第二段
         */
        val firstParagraph: String? = null,
        /**
         * 有效期
         */
        val endDate: String? = null,
        /**
         * 适用用户范围
         */
        val userScope: String? = null,
        /**
         * 备注信息
         */
        val remark: String? = null,
        /**
         * 优惠券名称
         */
        val name: String? = null,
        /**
         * 适用用户描述
         */
        val userScopeDesc: String? = null,
        /**
         * 优惠券可用状态
         */
        val status: String? = null
)
