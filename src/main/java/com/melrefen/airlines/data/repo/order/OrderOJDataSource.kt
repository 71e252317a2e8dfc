/*
 * Loads pending orders from OrderApiService by sending a TBPayRequest whose refresh flag mirrors
 * isRefresh, together with the Source tag. A successful body is mapped through
 * OJPendingOrderResultMapper into QueryTBPayInfo items. As in the other order data sources, a
 * non-2xx status or a null body throws HttpException and a body with isSuccess false throws
 * ApiThrowable, all inside withRetry.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.OrderApiService
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.api.model.order.TBPayRequest
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.OJPendingOrderResultMapper
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.http.Tag

class OrderOJDataSource @Inject constructor(
    val orderApiService: OrderApiService,
    val ojPendingOrderResultMapper: OJPendingOrderResultMapper,
) {
    suspend fun pendingOrder(isRefresh: Boolean, @Tag source: Source?): List<QueryTBPayInfo> {
        return withRetry {
            orderApiService.orderPending(TBPayRequest().apply {
                this.refresh = isRefresh
            }, source).run {
                if (!isSuccessful) {
                    throw HttpException(this)
                } else {
                    // Only a body that passes isSuccess is mapped, and the returned list is
                    // exactly what the mapper produces.
                    body()?.run {
                        if (this.isSuccess) {
                            ojPendingOrderResultMapper.map(this).apply {
                                "pendingOrder: ${this}"
                            }
                        } else {
                            throw ApiThrowable(this)
                        }
                    } ?: throw HttpException(this)
                }
            }
        }
    }
}
