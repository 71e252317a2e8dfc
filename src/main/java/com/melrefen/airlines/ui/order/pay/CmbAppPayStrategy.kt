/*
 * Handles CMB payments by sending a PayToPayRequest through PayToPayCase, extracting a payInfo
 * string from the returned payData, and reporting it as an OpenCmbAppPayAction so the view model
 * can open the CMB app. extractPayInfo accepts either a JSON object with a payInfo field or a raw
 * string, and both paths pass through unescapeSeparator. Wrong request types, blank payInfo,
 * server errors and exceptions are reported as Result.Error, and Loading reports nothing.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.melrefen.airlines.ui.order.PayOrderViewModel
import org.json.JSONObject

/**
 * CMB App 支付：请求服务端获取 payData，再触发客户端唤起
 */
class CmbAppPayStrategy(
    private val payToPayCase: PayToPayCase
) : PaymentStrategy {

    override val type: PaymentType = PaymentType.CMB

    override suspend fun process(params: PaymentParams, function: (Result<*>) -> Unit) {
        runCatching {
            // This is a return from process itself through the inline runCatching, so a request
            // that is not a PayToPayRequest never reaches the use case.
            val request = params.request as? PayToPayRequest
                ?: return function(Result.Error("unsupported request: ${params.request?.javaClass?.simpleName}"))

            when (val payToPayResult = payToPayCase.executeSync(PayToPayCase.Params(request))) {
                is Result.Success -> {
                    val payData = payToPayResult.data?.payData
                    val payInfo = extractPayInfo(payData)
                    if (payInfo.isNullOrBlank()) {
                        // The labelled return leaves only the runCatching block, and because
                        // nothing follows that block on success, process ends after the error
                        // callback.
                        return@runCatching function(Result.Error("CMB payInfo is empty"))
                    }
                    // 触发客户端唤起 CMB App
                    function(Result.Success(PayOrderViewModel.PaymentState.OpenCmbAppPayAction(payInfo)))
                }

                is Result.Error -> {
                    function(payToPayResult)
                }
                Result.Loading -> Unit
            }
        }.onFailure { e ->
            function(Result.Error(throwable = e))
        }
    }

    companion object {
        /**
         * For example, {"payInfo":"a&Separatorb"} yields a"b. Plain text, or JSON whose payInfo is
         * blank or absent, is returned trimmed in full with only the separator replaced, and null
         * or blank input yields null.
         */
        fun extractPayInfo(rawPayData: String?): String? {
            if (rawPayData.isNullOrBlank()) return null
            val raw = rawPayData.trim()
            // 尝试作为 JSON 对象读取 payInfo 字段
            try {
                val json = JSONObject(raw)
                val payInfo = json.optString("payInfo")
                if (payInfo.isNotBlank()) {
                    return unescapeSeparator(payInfo)
                }
            } catch (e: Exception) {
                // 非 JSON 时按原始内容处理
            }
            return unescapeSeparator(raw)
        }

        // 仅在包含 &Separator 时才进行替换（还原双引号）
        fun unescapeSeparator(content: String): String {
            return if (content.contains("&Separator")) {
                content.replace("&Separator", "\"")
            } else {
                content
            }
        }
    }
}
