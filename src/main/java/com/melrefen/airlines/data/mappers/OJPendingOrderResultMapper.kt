/*
 * Turns a pending-order API response into a list holding one pay-info record. The order channel
 * decides whether a nested AE or TC order is converted through EyePendingOrderItemMapper, paired
 * with the response's systime.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject

class OJPendingOrderResultMapper @Inject constructor(
    private val eyePendingOrderMapper: EyePendingOrderItemMapper,
) : Mapper<ApiResponse<QueryTBPayInfo>, List<QueryTBPayInfo>> {
    /**
     * 根据 订单渠道编号 进行分发,
     * orderChannel == “AE” 且有 eyePendingOrder 时，转换 eyePendingOrder
     * orderChannel == “TC” 且有 tcPendingOrder 时，转换 tcPendingOrder
     * orderChannel == null 时按 “OJ” 处理，其余情况直接返回原数据
     */
    override suspend fun map(response: ApiResponse<QueryTBPayInfo>): List<QueryTBPayInfo> {
        val tbPayInfo = response.data ?: return emptyList()
        val originPendingOrder = tbPayInfo.order ?: return emptyList()
        // This writes "OJ" into the response's own order object, so the unconverted record
        // returned by the else branch carries it too.
        if (originPendingOrder.orderChannel == null) originPendingOrder.orderChannel = "OJ"
        return when {
            originPendingOrder.orderChannel == "AE" && originPendingOrder.eyePendingOrder != null -> {
                listOf(eyePendingOrderMapper.map(originPendingOrder.eyePendingOrder to response.systime))
            }

            originPendingOrder.orderChannel == "TC" && originPendingOrder.tcPendingOrder != null -> {
                // The TC order goes through the same mapper as the AE order.
                listOf(eyePendingOrderMapper.map(originPendingOrder.tcPendingOrder to response.systime))
            }

            else -> listOf(tbPayInfo)
        }
    }
}
