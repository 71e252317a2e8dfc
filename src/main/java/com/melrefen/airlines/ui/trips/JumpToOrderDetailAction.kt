/*
 * Adapts the fragment's order-detail jump into a function value that takes a ticket order and
 * forwards the tapped order unchanged.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.api.model.order.QueryTBPayInfo

/**
 * 跳转订单详情的操作
 */
private class JumpToOrderDetailAction(private val fragment: TripsFragment) :
    (QueryTBPayInfo.TicketOrder) -> Unit {
    override fun invoke(item: QueryTBPayInfo.TicketOrder) {
        fragment.jumpToOrderDetail(item)
    }
}
