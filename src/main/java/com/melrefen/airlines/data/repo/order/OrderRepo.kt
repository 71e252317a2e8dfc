/*
 * Routes order cancellation, pending-order queries and paid add-on checks to the matching backend:
 * the exchange endpoint, the plain order API, or the OJ and Eye data sources. Cancellation returns
 * an RxJava Observable while the other calls are suspend functions, so the Eye cancel path bridges
 * the two with runBlocking on an IO thread. Direct API calls share one check sequence: HTTP
 * status, then a non-null body, then the response's own success flag, throwing HttpException or
 * ApiThrowable at the first failure.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.OrderApiService
import com.melrefen.airlines.api.model.order.CancelOrderInfo
import com.melrefen.airlines.api.model.order.CancelOrderRequest
import com.melrefen.airlines.api.model.order.OrderParam
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.OrderChannel
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import rx.Observable
import rx.schedulers.Schedulers

/**
 * 订单仓库
 */
class OrderRepo @Inject constructor(
        private val apiService: OrderApiService,
        private val ojDataSource: OrderOJDataSource,
        private val eyeDataSource: OrderEyeDataSource,
) {
    /**
     * Blocks the calling thread until the suspend cancel call finishes, then wraps its result or
     * its exception in an Observable, so subscribers get failures through onError rather than as a
     * thrown exception.
     */
    private fun cancelOrderObservable(
            orderNo: String,
            orderChannel: String
    ): Observable<ApiResponse<CancelOrderInfo>> =
            runBlocking {
                try {
                    Observable.just(
                            eyeDataSource.cancelOrder(orderNo, orderChannel)
                    )
                } catch (e: Throwable) {
                    Observable.error(e)
                }
            }

    fun cancelOrder(
            orderNo: String,
            orderChannel: String,
            isExchange: Boolean,
            source: ApiSource
    ): Observable<ApiResponse<CancelOrderInfo>> {
        // Exchange orders always use the exchange endpoint whatever the source; only non-exchange
        // orders are split between Eye and the default API.
        return if (isExchange) {
            apiService.cancelExchangeOrder(
                    CancelOrderRequest(orderNo, orderChannel)
            ).handleResult()
        } else if (source == ApiSource.EYE) {
            // defer delays the blocking call until subscription, and subscribeOn(io) runs that
            // blocking work on an IO thread instead of the subscribing thread.
            Observable.defer {
                cancelOrderObservable(orderNo, orderChannel)
            }.subscribeOn(Schedulers.io())
        } else {
            apiService.cancelOrder(
                    CancelOrderRequest(orderNo, orderChannel)
            ).handleResult()
        }
    }

    /**
     * Delegates straight to the OJ data source with no extra checks at this layer.
     */
    suspend fun queryPendingOrder(isExchange: Boolean, source: Source) =
            ojDataSource.pendingOrder(isExchange, source)

    /**
     * 查询待处理中订单详情
     */
    suspend fun queryPendingDetail(
            request: QueryTBpayDetailRequest,
            source: ApiSource
    ): ApiResponse<QueryTBPayDetailInfo> {
        // Eye-sourced requests and TC-channel orders both go to the Eye data source; for example,
        // a TC order with a non-Eye source is still sent there.
        return if (source == ApiSource.EYE || request.orderChannel == OrderChannel.TC.toString()) {
            eyeDataSource.orderDetail(request, source)
        } else {
            val response = apiService.orderPendingDetail(request)
            // This direct path is not wrapped in withRetry, so its first failure propagates to the
            // caller.
            if (!response.isSuccessful) throw HttpException(response)
            val apiResponse = response.body()
                    ?: throw HttpException(response)
            if (!apiResponse.isSuccess)
                throw ApiThrowable(apiResponse)
            apiResponse
        }
    }

    suspend fun queryPaidBaggage(orderNo: String) = withRetry {
        val response = apiService.queryPaidBaggage(
                OrderParam(orderNo)
        )
        if (!response.isSuccessful) throw HttpException(response)
        val apiResponse = response.body()
                ?: throw HttpException(response)
        if (!apiResponse.isSuccess)
            throw ApiThrowable(apiResponse)
        // Returns true when the server sends any paid baggage data for the order and false when
        // data is null; the meal query below follows the same rule.
        apiResponse.data != null
    }

    suspend fun queryPaidMeal(orderNo: String) = withRetry {
        val response = apiService.queryPaidMeal(
                OrderParam(orderNo)
        )
        if (!response.isSuccessful) throw HttpException(response)
        val apiResponse = response.body()
                ?: throw HttpException(response)
        if (!apiResponse.isSuccess)
            throw ApiThrowable(apiResponse)
        apiResponse.data != null
    }
}
