package com.melrefen.airlines.api.model.coupon

/**
 * 获取短信验证红包请求参数
 */
data class SmsCouponParam(val sms: String)
