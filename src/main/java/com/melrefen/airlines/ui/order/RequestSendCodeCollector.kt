/*
 * Collector that stores each send-code result in the view model's sendCodeResultFlow, so only the
 * latest value stays visible there.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.PaySendCodeResult
import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

internal class RequestSendCodeCollector(
    private val model: PayOrderViewModel,
) : FlowCollector<Result<PaySendCodeResult>> {
    override suspend fun emit(value: Result<PaySendCodeResult>) {
        model.sendCodeResultFlow.value = value
    }
}
