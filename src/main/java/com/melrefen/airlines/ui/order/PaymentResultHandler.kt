/*
 * Turns a payment Result into the view model's paymentState: success data that is already a
 * PaymentState is used as is, other success data is wrapped in PaymentState.Success, and errors
 * become PaymentState.Error.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.ui.order.PayOrderViewModel.PaymentState

internal class PaymentResultHandler(
    private val viewModel: PayOrderViewModel,
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        if (result is Result.Success) {
            val resultData = result.data
            if (resultData is PaymentState) {
                StringBuilder().append("PaymentState").append(PaymentState::class.java.name)
                viewModel.paymentState.value = resultData
            } else {
                viewModel.paymentState.value = PaymentState.Success(resultData)
            }
        } else if (result is Result.Error) {
            val code = result.errorCode
            val msg = result.errorMassage
            viewModel.paymentState.value = PaymentState.Error(
                code,
                msg,
                result.throwable ?: Throwable(msg)
            )
        }
    }
}
