/*
 * Collector that writes each pay request result into the view model's payToPayResultFlow,
 * replacing the previous value.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

internal class RequestToPayCollector(
    private val model: PayOrderViewModel,
) : FlowCollector<Result<PayToPayResult>> {
    override suspend fun emit(value: Result<PayToPayResult>) {
        model.payToPayResultFlow.value = value
    }
}
