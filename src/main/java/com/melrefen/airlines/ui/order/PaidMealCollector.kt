/*
 * Forwards each meal service state to the fragment's setOrderServiceItemSate, together with a
 * fixed meal item layout, a status view id, the number 3, a route and a key.
 */
package com.melrefen.airlines.ui.order

import com.zalnolia.melrefen.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * 餐食服务状态更新
 * 用于collect(collector)方式
 */
internal class PaidMealCollector (private val fragment: PayOrderFragment) : FlowCollector<OrderServiceItemState> {
    override suspend fun emit(value: OrderServiceItemState) {
        fragment.setOrderServiceItemSate(
            value, R.layout.ticket_book__pay_order__meal_item,
            R.id.meal_status_view,
            3,
            "/meal/mealList",
            "foods"
        )
    }

}
