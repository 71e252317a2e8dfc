/*
 * Starts a UnionPay payment by passing the request to payToPayCase and returning payData as an
 * OpenUnionPayAction. A missing payData, a use-case error, or any exception thrown is reported as
 * Result.Error.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.melrefen.airlines.ui.order.PayOrderViewModel

class UnionPayStrategy constructor(
    private val payToPayCase: PayToPayCase,
) : PaymentStrategy {

    override suspend fun process(params: PaymentParams, function: (Result<*>) -> Unit) {
        try {
            // The cast requires a PayToPayRequest. Any other class, or null, throws here and is
            // reported by the catch below.
            when (val result =
                payToPayCase.executeSync(PayToPayCase.Params(params.request as PayToPayRequest))) {
                is Result.Success -> {
                    // A success without payData is reported as an error.
                    result.data?.payData?.let {
                        function(
                            Result.Success(
                                PayOrderViewModel.PaymentState.OpenUnionPayAction(it)
                            )
                        )
                    } ?: function(Result.Error(throwable = IllegalStateException("Empty pay data")))
                }
                is Result.Error -> {
                    // Passes on the message, throwable and code, with the third argument set to
                    // null.
                    result.apply { function(Result.Error(errorMassage, throwable, null, errorCode)) }
                }
                Result.Loading -> Unit
            }
        } catch (cause: Throwable) {
            function(
                Result.Error(
                    throwable = cause
                )
            )
        }
    }

    override val type: PaymentType
        get() = PaymentType.UNION
}
