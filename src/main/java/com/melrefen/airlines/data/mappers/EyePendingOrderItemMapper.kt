/*
 * Converts one pending order, paired with the server's system time, into a QueryTBPayInfo tagged
 * with ApiSource.EYE. Its nested TicketOrder carries a countdown that secondsBetween computes from
 * the pay time, the pay deadline and that system time. The original pending order is kept on the
 * ticket order.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.order.PendingOrder
import com.melrefen.airlines.api.model.order.CountDown
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.order.secondsBetween
import javax.inject.Inject

class EyePendingOrderItemMapper @Inject constructor() : Mapper<Pair<PendingOrder, Long>, QueryTBPayInfo> {
    override suspend fun map(from: Pair<PendingOrder, Long>): QueryTBPayInfo {
        val (eyePendingOrder, systemTime) = from
        // A null payTime is passed as an empty string.
        val availableTime = secondsBetween(
            eyePendingOrder.payTime.orEmpty(),
            eyePendingOrder.payDeadline,
            systemTime
        )

        val payInfo = QueryTBPayInfo()
        payInfo.apiSource = ApiSource.EYE
        // TicketOrder is an inner class, so it is created through the payInfo instance.
        val order = payInfo.TicketOrder()
        order.orderNo = eyePendingOrder.orderNo
        order.orderChannel = eyePendingOrder.orderChannel
        order.orderState = "0"
        // The status is "1" only when time remains; for example, 90 gives status "1" and
        // remainTime 90, while -5 gives status "0" and remainTime -5.
        order.countDown = CountDown(
            status = if (availableTime > 0) "1" else "0",
            remainTime = availableTime.toInt()
        )
        order.eyePendingOrder = eyePendingOrder
        payInfo.order = order
        return payInfo
    }
}
