/*
 * Submits a pay-to-pay request to the eye API inside withRetry and returns the body; failure
 * surfaces as an exception, never as null.
 */
package com.melrefen.airlines.data.repo.pay

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class PayToPayDataSource @Inject constructor(private val apiService: EyeApiService) {

    suspend fun payToPay(request: PayToPayRequest) = withRetry {
        apiService.payToPay(request).run {
            if (!isSuccessful) {
                throw HttpException(this)
            }
            // A null body on a 2xx reply is thrown as an HttpException wrapping the same response.
            val body = body() ?: throw HttpException(this)
            if (!body.isSuccess) {
                throw ApiThrowable(body)
            }
            body
        }
    }
}
