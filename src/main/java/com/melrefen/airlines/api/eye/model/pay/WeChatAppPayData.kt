package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

/**
 * 微信支付信息
 */
data class WeChatAppPayData(
    /**  随机字符串，防重发 */
    @SerializedName("nonceStr") val nonceStr: String? = null,
    /** PartnerId，商户号 */
    @SerializedName("partnerId") val partnerId: String? = null,
    /** 时间戳，防重发 */
    @SerializedName("timeStamp") val timeStamp: String? = null,
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("packageValue") val packageValue: String? = null,
    /**  PrepayId，预支付订单号 */
    @SerializedName("prepayId") val prepayId: String? = null,
    /** 签名 */
    @SerializedName("sign") val sign: String? = null
)
