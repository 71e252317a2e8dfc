package com.melrefen.airlines.api.model.coupon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 优惠券推荐乘机人
 */
data class CouponToPassenger (
    /**
     * 优惠券id
     */
    @SerializedName("couponId")
    val couponId: String,
    /**
     * 乘客标识
     */
    @SerializedName("passengerKey")
    val passengerKey: String,
    /**
     * 兑换码
     */
    @SerializedName("promotionCode")
    val redeemCode: String? = null,
    /**
     * 兑换密码
     */
    @SerializedName("passwd")
    val redeemPassword: String? = null
) : Serializable
