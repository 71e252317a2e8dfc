/*
 * Wraps three EyeApiService order endpoints: pending orders, cancellation and order detail. Each
 * method makes its call inside withRetry and rejects a non-2xx status or a null body with
 * HttpException. A body whose isSuccess is false is rejected with ApiThrowable. Only on full
 * success is the body handed to an injected mapper, which converts it into the model the caller
 * receives. The methods share no mutable state, so they can be called in any order.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.order.OrderRequest
import com.melrefen.airlines.api.model.order.CancelOrderInfo
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.EyeOrderCancelResultMapper
import com.melrefen.airlines.data.mappers.EyeOrderRequestMapper
import com.melrefen.airlines.data.mappers.EyeOrderResultMapper
import com.melrefen.airlines.data.mappers.EyePendingOrderResultMapper
import com.melrefen.airlines.data.model.ApiSource
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.http.Tag

class OrderEyeDataSource @Inject constructor(
    val eyeApiService: EyeApiService,
    val pendingOrderResultMapper: EyePendingOrderResultMapper,
    val orderRequestMapper: EyeOrderRequestMapper,
    val orderResultMapper: EyeOrderResultMapper,
    val orderCancelResultMapper: EyeOrderCancelResultMapper,
) {
    suspend fun pendingOrder(@Tag source: Source?): List<QueryTBPayInfo> {
        return withRetry {
            eyeApiService.pendingOrder(source).run {
                if (!isSuccessful) {
                    throw HttpException(this)
                } else {
                    body()?.run {
                        if (this.isSuccess) {
                            // The mapper turns the raw body into a list of QueryTBPayInfo, so this
                            // method returns plain items rather than an ApiResponse.
                            pendingOrderResultMapper.map(this)
                        } else {
                            throw ApiThrowable(this)
                        }
                    } ?: throw HttpException(this)
                }
            }
        }
    }

    suspend fun cancelOrder(
        orderNo: String,
        orderChannel: String,
    ): ApiResponse<CancelOrderInfo> {
        return withRetry {
            // The request is built inside the withRetry block from only the order number and the
            // channel.
            val request = OrderRequest(orderNo = orderNo, orderChannel = orderChannel)
            eyeApiService.cancelOrder(request).run {
                if (!isSuccessful) {
                    throw HttpException(this)
                } else {
                    body()?.run {
                        if (this.isSuccess) {
                            // Only a successful body reaches the mapper; failures leave through
                            // the exceptions above.
                            orderCancelResultMapper.map(this)
                        } else {
                            throw ApiThrowable(this)
                        }
                    } ?: throw HttpException(this)
                }
            }
        }
    }

    suspend fun orderDetail(
        request: QueryTBpayDetailRequest,
        source: ApiSource
    ): ApiResponse<QueryTBPayDetailInfo> {
        return withRetry {
            // The caller's QueryTBpayDetailRequest passes through orderRequestMapper before it is
            // sent, and the reply passes through orderResultMapper. This way the endpoint never
            // receives the caller's request type directly.
            eyeApiService.orderDetail(orderRequestMapper.map(request)).run {
                if (!isSuccessful) {
                    throw HttpException(this)
                } else {
                    body()?.run {
                        if (this.isSuccess) {
                            orderResultMapper.map(this)
                        } else {
                            throw ApiThrowable(this)
                        }
                    } ?: throw HttpException(this)
                }
            }
        }
    }
}
