/*
 * For each non-null order, refreshes baggage and meal states, queries pay types for the current
 * pay source, then starts ancillary config, payment tips and booking-contact tips; null orders are
 * ignored.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.model.order.OrderInfo
import kotlinx.coroutines.flow.FlowCollector

internal class OrderInfoCollector(
    private val viewModel: PayOrderViewModel,
) : FlowCollector<OrderInfo?> {
    override suspend fun emit(value: OrderInfo?) {
        if (value == null) return
        viewModel.updatePaidBaggageState()
        viewModel.updatePaidMealState()
        viewModel.queryPayTypes(viewModel.paySource, value)
        viewModel.runInitAncillaryConfig()
        viewModel.runInitPayOrderTcTips(value)
        viewModel.runInitBookingContactTips(value)
    }
}
