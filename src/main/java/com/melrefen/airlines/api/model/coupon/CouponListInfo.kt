/*
 * Holds one coupon-selection response: a useType code with its tip, lists of selectable coupons,
 * activities, view-only coupons and unusable coupons, plus coupon-to-passenger pairings and
 * recommended coupon ids. Every field is nullable and defaults to null, so a partial response
 * still builds. The JSON key couponToPassenger fills the plural couponToPassengers property.
 */
package com.melrefen.airlines.api.model.coupon

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.activity.AvailableActivity
import java.io.Serializable

/**
 * 优惠券列表信息
 */
data class CouponListInfo(
    /**
     * 1可用优惠券	2暂不可用优惠券 0可用优惠券暂不可使用
     */
    val useType: String? = null,
    /**
     * 适用返回相关的提示信息
     */
    val useTip: String? = null,
    /**
     * 可用的优惠券信息
     */
    val usableCoupons: List<CouponInfo>? = null,
    /**
     * 可用的活动信息
     */
    val usableActivities: List<AvailableActivity>? = null,
    /**
     * 可用的不能勾选的优惠券信息
     */
    val eyeUsableCoupons: List<CouponInfo>? = null,
    /**
     * 不可用的优惠券信息
     */
    val unusableCoupons: List<CouponUnAvailInfo>? = null,
    /**
     * 优惠券与乘机人的对应关系
     */
    @SerializedName("couponToPassenger")
    val couponToPassengers: List<CouponToPassenger>? = null,
    /**
     * 不可用提示
     */
    val unusableTip: String? = null,
    /**
     * 推荐优惠券id列表
     */
    val recomCoupons: List<String>? = null
) : Serializable {
    /**
     * These constants give names to the three string codes that the useType field can hold.
     */
    companion object {
        /**
         * 可用优惠券,展示
         */
        const val KEY_COUPON_ALLOW = "1"
        /**
         * 暂不可用,不展示
         */
        const val KEY_COUPON_DENY = "2"
        /**
         * 可用优惠券,暂不可用,不展示
         */
        const val KEY_COUPON_CLOSE = "0"
    }
}
