/*
 * Runs WeChat payment for an order: process picks one of two use cases by the runtime type of
 * params.request, calls it synchronously, and turns a successful response into a
 * WXPayUtil.PayRequest that is handed to WXPayUtil.pay with the top activity and the order number.
 * OTA responses provide a structured wechatApp block that is copied field by field, while regular
 * responses carry payData that is parsed with GsonWrap. The callback given to process is kept in a
 * field and, within process, receives only failures: missing pay data, use-case errors,
 * unsupported request types or any thrown exception. The instance registers itself with RxBus when
 * it is built.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayResult
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.OTAPayToPayCase
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.wxapi.WXPayUtil
import com.zalnolia.hnairlib.component.BaseActivity
import com.zalnolia.hnairlib.wrap.GsonWrap

class WeChatPayStrategy(
    private val payToPayCase: PayToPayCase,
    private val otaPayToPayCase: OTAPayToPayCase
) : PaymentStrategy {

    init {
        RxBus.get().register(this)
    }

    override suspend fun process(params: PaymentParams, callback: (Result<*>) -> Unit) {
        // Stored before any work so the field is set for later use; reading callback before the
        // first process call throws UninitializedPropertyAccessException.
        this.callback = callback
        try {
            // Handle both regular PayToPayRequest and OTAPayToPayRequest
            when (val request = params.request) {
                is OTAPayToPayRequest -> {
                    // Call OTAPayToPay API for OTA orders
                    val result = otaPayToPayCase.executeSync(OTAPayToPayCase.Params(request))
                    when (result) {
                        is Result.Success -> {
                            // A data value of another type throws ClassCastException here, which
                            // the outer catch turns into an error result.
                            val otaPayResult = result.data as OTAPayToPayResult?
                            val wechatApp = otaPayResult?.payData?.wechatApp
                            // With no wechatApp block, nothing is paid and an error is reported.
                            if (wechatApp != null) {
                                val payRequest = WXPayUtil.PayRequest(
                                    wechatApp.appId, wechatApp.partnerId, wechatApp.prepayId,
                                    wechatApp.nonceStr, wechatApp.timeStamp,
                                    wechatApp.packageValue, wechatApp.sign
                                )
                                WXPayUtil.pay(BaseActivity.getTopActivity(), payRequest, request.orderNo)
                            } else {
                                callback(Result.Error(throwable = IllegalStateException("Empty pay data")))
                            }
                        }
                        is Result.Error -> callback(
                            Result.Error(
                                errorCode = result.errorCode,
                                throwable = result.throwable,
                                errorMassage = result.errorMassage
                            )
                        )
                        // Loading produces no callback.
                        Result.Loading -> Unit
                    }
                }
                is PayToPayRequest -> {
                    // Call PayToPay API for regular orders
                    val result = payToPayCase.executeSync(PayToPayCase.Params(request))
                    // Unlike the OTA branch, an error here passes on only the throwable and the
                    // message, not errorCode.
                    when (result) {
                        is Result.Success -> {
                            val payResult = result.data as PayToPayResult?
                            payResult?.payData?.let {
                                // payData is parsed by GsonWrap into a PayRequest rather than
                                // copied field by field as in the OTA branch.
                                val payRequest = GsonWrap.fromJson(it, WXPayUtil.PayRequest::class.java)
                                WXPayUtil.pay(BaseActivity.getTopActivity(), payRequest, request.orderNo)
                            } ?: callback(Result.Error(throwable = IllegalStateException("Empty pay data")))
                        }
                        is Result.Error -> callback(Result.Error(throwable = result.throwable, errorMassage = result.errorMassage))
                        Result.Loading -> Unit
                    }
                }
                else -> {
                    // request may be null, in which case the message names null as the type.
                    callback(Result.Error(throwable = IllegalArgumentException("Unsupported request type: ${request?.javaClass?.name}")))
                }
            }
        } catch (e: Throwable) {
            callback(Result.Error(throwable = e))
        }
    }

    lateinit var callback: (Result<*>) -> Unit

    override val type: PaymentType
        get() = PaymentType.WECHAT
}
