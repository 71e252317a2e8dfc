/*
 * Turns a pending-order response into a list of pay infos. Each order is paired with the
 * response's systime and passed to the item mapper. The output keeps the response's order. A null
 * data field or a null orders list gives an empty list.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.order.PendingOrderResult
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject

class EyePendingOrderResultMapper @Inject constructor(
    private val itemMapper: EyePendingOrderItemMapper
) : Mapper<ApiResponse<PendingOrderResult>, List<QueryTBPayInfo>> {
    override suspend fun map(apiResponse: ApiResponse<PendingOrderResult>): List<QueryTBPayInfo> {
        val pendingOrderResult = apiResponse.data ?: return emptyList()
        val orders = pendingOrderResult.orders ?: return emptyList()
        // The same server time is shared by every order, so all countdowns are measured from one
        // instant.
        val sysTime = apiResponse.systime
        val payInfos = mutableListOf<QueryTBPayInfo>()
        for (order in orders) {
            payInfos.add(itemMapper.map(order to sysTime))
        }
        return payInfos
    }
}
