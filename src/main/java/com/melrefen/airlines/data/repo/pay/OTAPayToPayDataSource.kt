/*
 * Posts an OTA pay-to-pay request to the eye API inside withRetry and returns the body, throwing
 * instead of returning on any failure.
 */
package com.melrefen.airlines.data.repo.pay

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayRequest
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class OTAPayToPayDataSource @Inject constructor(private val apiService: EyeApiService) {

    suspend fun otaPayToPay(request: OTAPayToPayRequest) = withRetry {
        apiService.otaPayToPay(request).run {
            if (!isSuccessful) {
                throw HttpException(this)
            }
            val body = body() ?: throw HttpException(this)
            // The HTTP call succeeded but the server rejected the request, so ApiThrowable wraps
            // the body and callers can inspect it.
            if (!body.isSuccess) {
                throw ApiThrowable(body)
            }
            body
        }
    }
}
