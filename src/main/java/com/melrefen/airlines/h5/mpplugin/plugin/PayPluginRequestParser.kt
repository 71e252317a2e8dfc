/*
 * Turns the raw payOrder fields into a PayPluginRequest. Type 0 and type 11 go to Alipay parsing,
 * type 1 goes to WeChat parsing, and any other value becomes Unsupported. Bad input does not throw
 * out of parse; it becomes Invalid with a message that the plugin returns to the page.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import com.zalnolia.melrefen.wxapi.WXPayUtil
import com.zalnolia.hnairlib.wrap.GsonWrap

object PayPluginRequestParser {
    private const val PAY_TYPE_ALIPAY = 0
    private const val PAY_TYPE_WECHAT = 1
    private const val PAY_TYPE_MINSHENGPAY_ALI = 11

    fun parse(
        payType: Int,
        channel: String? = null,
        payData: String? = null,
        payInfo: String? = null,
    ): PayPluginRequest {
        return when (payType) {
            PAY_TYPE_ALIPAY,
            PAY_TYPE_MINSHENGPAY_ALI,
            -> parseAlipay(channel, payData, payInfo)

            PAY_TYPE_WECHAT -> parseWechat(payData)
            else -> PayPluginRequest.Unsupported(payType)
        }
    }

    private fun parseAlipay(
        channel: String?,
        payData: String?,
        payInfo: String?,
    ): PayPluginRequest {
        // Null-safe compare, so a null channel takes the payInfo branch. For "AE" the payData text
        // is used unchanged; otherwise "&Separator" in payInfo becomes a double quote, so
        // a&Separatorb becomes a"b.
        val rawPayInfo = if (channel.equals("AE", ignoreCase = true)) {
            payData
        } else {
            payInfo?.replace("&Separator", "\"")
        }
        return when {
            rawPayInfo.isNullOrBlank() -> PayPluginRequest.Invalid("payData is null or empty")
            else -> PayPluginRequest.Alipay(rawPayInfo)
        }
    }

    private fun parseWechat(payData: String?): PayPluginRequest {
        if (payData.isNullOrBlank()) {
            return PayPluginRequest.Invalid("payData is null or empty")
        }
        return try {
            val payRequest = GsonWrap.fromJson(payData, WXPayUtil.PayRequest::class.java)
            // Gson can return null or leave fields unset, so both appId and prepayId must be
            // non-empty; a parse exception gives the same Invalid result.
            if (
                payRequest == null ||
                payRequest.appId.isNullOrEmpty() ||
                payRequest.prepayId.isNullOrEmpty()
            ) {
                PayPluginRequest.Invalid("wechat payData is invalid")
            } else {
                PayPluginRequest.Wechat(payRequest)
            }
        } catch (e: Exception) {
            PayPluginRequest.Invalid("wechat payData is invalid")
        }
    }
}
