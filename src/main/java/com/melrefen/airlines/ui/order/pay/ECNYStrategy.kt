/*
 * Handles the ECNY type by always reporting a Result.Error with code "-1" and a localized message,
 * which serves as both the error text and the throwable's message. No payment request is sent.
 */
package com.melrefen.airlines.ui.order.pay

import android.content.Context
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.zalnolia.melrefen.R

/**
 * 数字人民币支付策略
 */
class ECNYStrategy(
    private val payToPayCase: PayToPayCase,
    private val context: Context
) : PaymentStrategy {
    override val type = PaymentType.ECNY
    override suspend fun process(
        params: PaymentParams,
        function: (Result<*>) -> Unit
    ) {
        val errMsg = context.getString(
            R.string.ticket_book__pay_order_please_choose_ecny
        )

        function(
            Result.Error(
                errorMassage = errMsg,
                errorCode = "-1",
                throwable = Throwable(errMsg)
            )
        )
    }
}
