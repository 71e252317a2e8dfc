/*
 * Builds an order query request from the order number and channel, and always sets the order state
 * to "PENDING_PAY" whatever the input is.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.order.OrderRequest
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import javax.inject.Inject

class EyeOrderRequestMapper @Inject constructor() :
    Mapper<QueryTBpayDetailRequest, OrderRequest> {
    override suspend fun map(
        from: QueryTBpayDetailRequest
    ): OrderRequest {
        return OrderRequest(
            orderNo = from.orderNo,
            orderChannel = from.orderChannel,
            orderState = "PENDING_PAY",
        )
    }

    companion object
}
