/*
 * Relays each food-point booking status, null included, unchanged into the view model's
 * foodPointBookStatusFlow.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FoodPointStatusCollector(
    private val viewModel: PayOrderViewModel,
) : FlowCollector<FoodPointBookStatusResponse?> {
    override suspend fun emit(value: FoodPointBookStatusResponse?) {
        viewModel.foodPointBookStatusFlow.emit(value)
    }
}
