/*
 * Response wrapping the coupon list, which stays null until something sets it.
 */
package com.melrefen.airlines.api.model.coupon

/**
 * 获取短信验证红包返回参数
 */
class SmsCouponResult {

    var coupons: List<SmsCoupon>? = null
}
