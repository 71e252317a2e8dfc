/*
 * Starts a MinSheng UnionPay payment from one of two request shapes and reports the outcome
 * through the callback. process checks the runtime class of params.request: a GeneralPayRequest
 * goes through generalPayCase and its payInfo comes from data.unionPay, while a PayToPayRequest
 * goes through payToPayCase and its payData is used. Either value becomes an
 * OpenMinShengUnionPayAction. Any other request, or null, produces an error. There is no
 * try/catch, so exceptions thrown by either use case reach the caller of process.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.GeneralPayCase
import com.melrefen.airlines.domain.pay.PayToPayCase
import com.melrefen.airlines.repo.request.GeneralPayRequest
import com.melrefen.airlines.ui.order.PayOrderViewModel

class MinShengUnionPayStrategy(
    private val payToPayCase: PayToPayCase,
    private val generalPayCase: GeneralPayCase
) : PaymentStrategy {

    /**
     * Calls function at most once per call. A Loading result calls it zero times.
     */
    override suspend fun process(params: PaymentParams, function: (Result<*>) -> Unit) {
        when (val request = params.request) {
            is GeneralPayRequest -> {
                when (val result = generalPayCase.executeSync(GeneralPayCase.Params(request))) {
                    is Result.Success -> {
                        // A success without unionPay payInfo is reported as an error.
                        result.data?.unionPay?.payInfo?.let {
                            function(
                                Result.Success(
                                    PayOrderViewModel.PaymentState.OpenMinShengUnionPayAction(it)
                                )
                            )
                        } ?: function(Result.Error(throwable = IllegalStateException("Empty pay data")))
                    }
                    is Result.Error -> {
                        // Passes on the use case's message, throwable and code. The third argument
                        // is set to null.
                        result.apply { function(Result.Error(errorMassage, throwable, null, errorCode)) }
                    }
                    Result.Loading -> Unit
                }
            }
            is PayToPayRequest -> {
                when (val result =
                    payToPayCase.executeSync(PayToPayCase.Params(request))) {
                    is Result.Success -> {
                        // A success whose data or payData is null reports an "Empty pay data"
                        // error instead.
                        result.data?.payData?.let {
                            function(
                                Result.Success(
                                    PayOrderViewModel.PaymentState.OpenMinShengUnionPayAction(it)
                                )
                            )
                        } ?: function(Result.Error(throwable = IllegalStateException("Empty pay data")))
                    }
                    is Result.Error -> {
                        result.apply { function(Result.Error(errorMassage, throwable, null, errorCode)) }
                    }
                    Result.Loading -> Unit
                }
            }
            else -> {
                // A null request gives the message "unsupported request: null", because the safe
                // call yields null inside the template.
                function(Result.Error("unsupported request: ${request?.javaClass?.simpleName}"))
            }
        }
    }

    /**
     * PaymentProcessor uses this value as the key for routing requests to this strategy.
     */
    override val type: PaymentType
        get() = PaymentType.MINSHENGPAY_CUP

    companion object
}
