/*
 * Fetches the security verification status as a suspend call and unwraps the response envelope
 * down to its data, with each attempt run inside withRetry.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.SecurityVerifyStatusRequest
import com.melrefen.airlines.repo.response.SecurityVerifyStatusResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

class SecurityVerifyStatusRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {

    suspend fun getSecurityVerifyStatus(request: SecurityVerifyStatusRequest): SecurityVerifyStatusResponse =
        withRetry {
            val response = hnaApiService.getSecurityVerifyStatus(request)
            // A failed HTTP status or a missing body raises HttpException, and a body that reports
            // failure or has null data raises ApiThrowable, so a normal return always carries
            // non-null data.
            if (!response.isSuccessful) throw HttpException(response)
            val apiResponse = response.body() ?: throw HttpException(response)
            if (!apiResponse.isSuccess) throw ApiThrowable(apiResponse)
            apiResponse.data ?: throw ApiThrowable(apiResponse, "", null)
        }
}
