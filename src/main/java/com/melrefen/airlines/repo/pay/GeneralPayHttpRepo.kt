/*
 * Sends a general payment request as a suspend call through the injected HnaApiService and returns
 * the response envelope, rethrowing any unsuccessful HTTP status as HttpException.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.GeneralPayRequest
import com.melrefen.airlines.repo.response.GeneralPayResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import retrofit2.HttpException

class GeneralPayHttpRepo @Inject constructor(
    private val hnaApiService: HnaApiService
)
{
    suspend fun generalPay(request: GeneralPayRequest): ApiResponse<GeneralPayResult> {
        val response = hnaApiService.generalPay(ApiRequest(request))
        if (!response.isSuccessful) throw HttpException(response)
        // If the status is successful but the body is missing, the !! throws a
        // NullPointerException instead of an HttpException.
        return response.body()!!
    }
}
