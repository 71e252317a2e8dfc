/*
 * Handles the VALBEDOR_ALI type by checking that Alipay is installed, calling PayToPayCase, and
 * returning the server's payData wrapped in an OpenShangHaiUniPayAction for the view model to act
 * on. A missing Alipay app, a server error, empty pay data or any thrown exception reaches the
 * callback as a Result.Error, and a Loading result produces no callback.
 */
package com.melrefen.airlines.ui.order.pay

import android.content.Context
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.melrefen.airlines.ui.order.PayOrderViewModel
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.pay.AliPayUtil

/**
 * ValbeDor 支付宝支付策略
 */
class ChinaAlipayStrategy(
    private val payToPayCase: PayToPayCase,
    private val context: Context
) : PaymentStrategy {
    override val type = PaymentType.VALBEDOR_ALI
    override suspend fun process(
        params: PaymentParams,
        function: (Result<*>) -> Unit
    ) {
        try {
            // The install check runs before the server call, so no pay request is sent from a
            // device without Alipay. The error carries code "-1", and the localized message is
            // used both as its text and as the throwable's message.
            if (!AliPayUtil.isAlipayInstalled()) {
                val errMsg = context.getString(
                    R.string.ticket_book__pay_order_alipay_not_install
                )
                function(
                    Result.Error(
                        errorMassage = errMsg,
                        errorCode = "-1",
                        throwable = Throwable(errMsg)
                    )
                )
                return
            }
            // The cast is unchecked, so a request of another class throws ClassCastException,
            // which the catch below reports as Result.Error.
            when (val payToPayResult =
                payToPayCase.executeSync(PayToPayCase.Params(params.request as PayToPayRequest))) {
                is Result.Success -> {
                    payToPayResult.data?.payData?.let {
                        // The SDK is not called here; payData goes back to the view model as an
                        // action for the ValbeDor flow.
                        function(Result.Success(PayOrderViewModel.PaymentState.OpenShangHaiUniPayAction(it)))
                    } ?: function(Result.Error(throwable = IllegalStateException("Empty pay data")))
                }

                is Result.Error -> {
                    function(payToPayResult)
                }
                Result.Loading -> Unit
            }
        } catch (e: Exception) {
            function(Result.Error(throwable = e))
        }
    }

}
