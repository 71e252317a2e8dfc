/*
 * Declares suspend Retrofit endpoints that post a payment status update and a payment result
 * notification. Both return ApiResponse<Any?>, so any payload is left untyped.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.pay.PaymentNotifyRequest
import com.melrefen.airlines.repo.request.UpdatePayStatusRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PayApiService {
    @POST("/webservice/v1/user/order/updatePayStatus")
    suspend fun updatePayStatus(
        @Body request: UpdatePayStatusRequest
    ): Response<ApiResponse<Any?>>

    @POST("/webservice/v1/user/payment/notifyResult")
    suspend fun notifyPayResult(
        @Body request: PaymentNotifyRequest
    ): Response<ApiResponse<Any?>>
}
