/*
 * Saves each non-null booking status on the fragment, redraws the additional charge UI, then
 * reports the status consumed to the view model.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import kotlinx.coroutines.flow.FlowCollector

class FoodPointBookStatusCollector(val fragment: PayOrderFragment):
    FlowCollector<FoodPointBookStatusResponse?> {
    override suspend fun emit(value: FoodPointBookStatusResponse?) {
        // Null values skip all three steps.
        if (value != null) {
            fragment.mFoodPointBookStatusResponse = value
            fragment.initAdditionChargeUI()
            fragment.payOrderViewModel.onFoodPointBookStatusConsumed()
        }
    }
}
