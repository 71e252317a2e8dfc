/*
 * Holds WeChat and Alipay app payment data side by side, each null when absent.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class OTAPayData(
    @SerializedName("wechatApp")
    val wechatApp: WeChatAppPayData? = null,
    @SerializedName("alipayApp")
    val alipayApp: AlipayAppPayData? = null,
)
