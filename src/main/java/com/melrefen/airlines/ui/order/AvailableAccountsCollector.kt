/*
 * Stores each query-available result the flow emits in the view model's queryAvailableResultFlow,
 * so the latest emission replaces the previous one.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.QueryAvailableResult
import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

internal class AvailableAccountsCollector(private val viewModel: PayOrderViewModel) : FlowCollector<Result<QueryAvailableResult?>> {
    override suspend fun emit(value: Result<QueryAvailableResult?>) {
        viewModel.queryAvailableResultFlow.value = value
    }
}
