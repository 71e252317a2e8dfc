/*
 * Requests a payment verification code from the eye API inside withRetry and returns the response
 * body only when both the HTTP call and the server succeed.
 */
package com.melrefen.airlines.data.repo.pay

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeRequest
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

class PaySendCodeDataSource @Inject constructor(private val apiService: EyeApiService) {

    suspend fun sendCode(request: PaySendCodeRequest, source: Source? = null) = withRetry {
        apiService.paySendCode(request).run {
            if (!isSuccessful) {
                throw HttpException(this)
            }
            // The checks run in order: a non-2xx status or a missing body throws HttpException,
            // then a false isSuccess throws ApiThrowable.
            val body = body() ?: throw HttpException(this)
            if (!body.isSuccess) {
                throw ApiThrowable(body)
            }
            body
        }
    }
}
