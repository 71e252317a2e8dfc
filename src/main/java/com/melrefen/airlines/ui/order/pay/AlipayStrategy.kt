/*
 * Runs an Alipay payment for the ALIP type. The request is routed to one of two use cases
 * according to its runtime class, and the order string taken from the server result is passed to
 * AliPayUtil.pay2 on the top activity. The SDK listener then reports success or failure to the
 * caller's callback, so a successful server call produces its outcome through that listener.
 * Server errors, missing pay data, unsupported request types and thrown exceptions are reported as
 * Result.Error through the same callback, while a Loading result produces no callback.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.OTAPayToPayCase
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.zalnolia.hnairlib.component.BaseActivity
import com.zalnolia.hnairlib.pay.AliPayUtil

/**
 * 支付宝策略
 */
class AlipayStrategy(
    private val payToPayCase: PayToPayCase,
    private val otaPayToPayCase: OTAPayToPayCase
) : PaymentStrategy {
    override val type = PaymentType.ALIP
    override suspend fun process(
        params: PaymentParams,
        function: (Result<*>) -> Unit
    ) {
        // Exceptions thrown by either use case or while launching the SDK are turned into
        // Result.Error by the catch below instead of escaping the coroutine.
        try {
            // Dispatch is on the request's runtime class, and smart casting lets each branch pass
            // params.request straight into the matching use case's Params.
            when (params.request) {
                is OTAPayToPayRequest -> {
                    when (val payToPayResult =
                        otaPayToPayCase.executeSync(OTAPayToPayCase.Params(params.request))
                    ) {
                        is Result.Success -> {
                            // OTA responses carry the order string deeper, under
                            // payData.alipayApp.orderInfo, and a null anywhere in that chain falls
                            // through to the "Empty pay data" error.
                            payToPayResult.data?.payData?.alipayApp?.orderInfo?.let {
                                AliPayUtil.pay2(
                                    BaseActivity.getTopActivity(),
                                    it,
                                    object : AliPayUtil.OnPayListener {
                                        override fun onPayFailed(e: java.lang.Exception, result: AliPayUtil.PayResult) {
                                            // The SDK's resultStatus becomes the error message,
                                            // and the exception is kept as the throwable.
                                            function(Result.Error(errorMassage = result.resultStatus, throwable = e))
                                        }

                                        override fun onPaySucceed(result: AliPayUtil.PayResult) {
                                            // The raw AliPayUtil.PayResult is wrapped as the
                                            // success data.
                                            function(Result.Success(result))
                                        }
                                    })
                            } ?: function(Result.Error(throwable = IllegalStateException("Empty pay data")))
                        }

                        is Result.Error -> {
                            function(payToPayResult)
                        }
                        // Loading is ignored, so the callback is not invoked for it.
                        Result.Loading -> Unit
                    }
                }

                is PayToPayRequest -> {
                    when (val payToPayResult =
                        payToPayCase.executeSync(PayToPayCase.Params(params.request))
                    ) {
                        is Result.Success -> {
                            // For the plain request, payData itself is the order string handed to
                            // the SDK.
                            payToPayResult.data?.payData?.let {
                                AliPayUtil.pay2(
                                    BaseActivity.getTopActivity(),
                                    it,
                                    object : AliPayUtil.OnPayListener {
                                        override fun onPayFailed(e: java.lang.Exception, result: AliPayUtil.PayResult) {
                                            function(Result.Error(errorMassage = result.resultStatus, throwable = e))
                                        }

                                        override fun onPaySucceed(result: AliPayUtil.PayResult) {
                                            function(Result.Success(result))
                                        }
                                    })
                            } ?: function(Result.Error(throwable = IllegalStateException("Empty pay data")))
                        }

                        is Result.Error -> {
                            function(payToPayResult)
                        }
                        Result.Loading -> Unit
                    }
                }

                else -> {
                    // Any other request class gets an IllegalArgumentException naming that class,
                    // and a null request produces the message "Unsupported request type: null".
                    function(
                        Result.Error(
                            throwable = IllegalArgumentException(
                                "Unsupported request type: ${params.request?.javaClass?.name}"
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            function(Result.Error(throwable = e))
        }
    }
}
