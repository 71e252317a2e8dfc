/*
 * Collects paidBaggageFlow and passes each value to setOrderServiceItemSate along with the baggage
 * item layout, its status view id, the number 2, a route path and the "baggage" key. The call
 * suspends until the flow completes or the coroutine is cancelled.
 */
package com.melrefen.airlines.ui.order

import com.zalnolia.melrefen.R
import kotlinx.coroutines.flow.collect

internal suspend fun collectPaidBaggage(fragment: PayOrderFragment) {
    fragment.payOrderViewModel.paidBaggageFlow.collect {
        fragment.setOrderServiceItemSate(
            it,
            R.layout.ticket_book__pay_order__baggage_item,
            R.id.baggage_status_view,
            2,
            "/book/baggage/services",
            "baggage"
        )
    }
}
