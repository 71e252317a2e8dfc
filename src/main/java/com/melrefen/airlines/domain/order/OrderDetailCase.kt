/*
 * Fetches pending-order payment detail through OrderRepo, passing the request through and using
 * ApiSource.OJ when Params gives no source.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.order.OrderRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject

class OrderDetailCase @Inject constructor(
    private val orderRepo: OrderRepo,
) : ResultUseCase<OrderDetailCase.Params, ApiResponse<QueryTBPayDetailInfo>>() {

    /**
     * Returns the repository's ApiResponse as is, with no mapping here.
     */
    override suspend fun doWork(params: Params): ApiResponse<QueryTBPayDetailInfo> {
        return orderRepo.queryPendingDetail(
            params.request, source = params.apiSource ?: ApiSource.OJ
        )
    }

    data class Params(
        val request: QueryTBpayDetailRequest,
        val apiSource: ApiSource?,
    )
}
