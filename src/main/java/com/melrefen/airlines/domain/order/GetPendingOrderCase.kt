/*
 * Queries pending orders from the order repository with the exchange flag always set, and returns
 * the first result as payment info.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.data.repo.order.OrderRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source

class GetPendingOrderCase(
    private val orderRepo: OrderRepo
) : ResultUseCase<GetPendingOrderCase.Params, QueryTBPayInfo>() {

    data class Params(
        var source: Source? = null,
    )

    override suspend fun doWork(params: Params): QueryTBPayInfo {
        val res = orderRepo.queryPendingOrder(
            isExchange = true,
            source = params.source ?: Source.OTHER
        )
        /**
         * first() throws when the query yields no element.
         */
        return res.first()
    }
}
