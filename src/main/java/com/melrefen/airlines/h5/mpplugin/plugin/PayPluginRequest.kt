/*
 * Result of parsing a payment call: a ready Alipay or WeChat request, or an invalid or unsupported
 * one to reject.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import com.zalnolia.melrefen.wxapi.WXPayUtil

sealed class PayPluginRequest {
    data class Alipay(val payInfo: String) : PayPluginRequest()
    data class Wechat(val payRequest: WXPayUtil.PayRequest) : PayPluginRequest()
    data class Invalid(val message: String) : PayPluginRequest()
    data class Unsupported(val type: Int) : PayPluginRequest()
}
