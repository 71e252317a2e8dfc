/*
 * Declares Retrofit endpoints for order configuration checks, cancelling cash and mile-exchange
 * orders, querying paid meals and baggage, pending orders and their details, OTA order lists, and
 * meal point reservations. Cancellation uses RxJava 1 Observables. The rest are suspend functions
 * that return the raw Response, so the caller must check the Response for HTTP failures.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.order.CancelOrderInfo
import com.melrefen.airlines.api.model.order.CancelOrderRequest
import com.melrefen.airlines.api.model.order.FoodPointBookStatusRequest
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.order.FoodPointCanBookRequest
import com.melrefen.airlines.api.model.order.FoodPointCanBookResponse
import com.melrefen.airlines.api.model.order.OrderParam
import com.melrefen.airlines.api.model.order.OtaOrderData
import com.melrefen.airlines.api.model.order.OtaOrderParam
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.melrefen.airlines.api.model.order.TBPayRequest
import com.melrefen.airlines.api.model.order.VerifyConfigRequest
import com.melrefen.airlines.api.model.order.VerifyConfigResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag
import rx.Observable

interface OrderApiService {

    @POST("/webservice/v1/user/order/verifyConfig")
    suspend fun verifyConfig(
        @Body request: VerifyConfigRequest
    ): Response<ApiResponse<VerifyConfigResult>>

    /**
     * cancelOrder and cancelExchangeOrder share CancelOrderRequest and CancelOrderInfo and differ
     * only in endpoint.
     */
    @POST("/webservice/v1/user/order/cancel")
    fun cancelOrder(
        @Body request: CancelOrderRequest
    ): Observable<ApiResponse<CancelOrderInfo>>

    /**
     * The data is typed Any?, so the shape of the payload is left to the converter and callers
     * must inspect it; queryPaidBaggage works the same way.
     */
    @POST("/webservice/v1/user/order/queryMealTrip")
    suspend fun queryPaidMeal(
        @Body request: OrderParam
    ): Response<ApiResponse<Any?>>

    @POST("/webservice/v1/user/order/queryBaggage")
    suspend fun queryPaidBaggage(
        @Body request: OrderParam
    ): Response<ApiResponse<Any?>>

    /**
     * This is the only method in this interface that accepts a Source tag.
     */
    @POST("/webservice/v1/user/order/pending")
    suspend fun orderPending(
        @Body request: TBPayRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<QueryTBPayInfo>>

    @POST("/webservice/v1/user/tmsExchange/cancelOrder")
    fun cancelExchangeOrder(@Body request: CancelOrderRequest): Observable<ApiResponse<CancelOrderInfo>>

    /**
     * Takes QueryTBpayDetailRequest rather than TBPayRequest and posts to the v2 path.
     */
    @POST("/webservice/v2/user/order/pendingDetail")
    suspend fun orderPendingDetail(
        @Body request: QueryTBpayDetailRequest
    ): Response<ApiResponse<QueryTBPayDetailInfo>>

    @POST("/webservice/v1/common/checkin/queryOtaOrderList")
    suspend fun queryOtaOrderList(
        @Body request: OtaOrderParam
    ): Response<ApiResponse<OtaOrderData>>

    /**
     * checkCanReservation and queryReservation both sit under the mealExchangePoint path, each
     * with its own request and response types.
     */
    @POST("/webservice/v1/common/mealExchangePoint/checkCanReservation")
    suspend fun checkCanReservation(
        @Body request: FoodPointCanBookRequest
    ): Response<ApiResponse<FoodPointCanBookResponse>>

    @POST("/webservice/v1/common/mealExchangePoint/queryReservation")
    suspend fun queryReservation(
        @Body request: FoodPointBookStatusRequest
    ): Response<ApiResponse<FoodPointBookStatusResponse>>

}
