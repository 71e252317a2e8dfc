package com.melrefen.airlines.ui.order

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.ui.order.PayOrderViewModel.PaymentState

internal class PaymentResultHandler(
    private val viewModel: PayOrderViewModel,
) : (Result<Any>) -> Unit {
    override fun invoke(result: Result<Any>) {
        // Results that are neither Success nor Error leave the payment state unchanged.
        if (result is Result.Success) {
            val resultData = result.data
            // A PaymentState payload is published as it is. Any other payload is wrapped in
            // PaymentState.Success.
            if (resultData is PaymentState) {
                StringBuilder().append("PaymentState").append(PaymentState::class.java.name)
                viewModel.getPaymentState().value = resultData
            } else {
                viewModel.getPaymentState().value = PaymentState.Success(resultData)
            }
        } else if (result is Result.Error) {
            val code = result.errorCode
            val msg = result.errorMessage
            viewModel.getPaymentState().value = PaymentState.Error(
                code,
                msg,
                result.throwable ?: Throwable(msg)
            )
        }
    }
}
