/*
 * Sends a verify-config request through the order API inside withRetry and returns the response
 * body only when both the HTTP status and the body report success.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.OrderApiService
import com.melrefen.airlines.api.model.order.VerifyConfigRequest
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class VerifyConfigDataSource @Inject constructor(private val apiService: OrderApiService) {

    suspend fun verifyConfig(request: VerifyConfigRequest) = withRetry {
        apiService.verifyConfig(request).run {
            if (!isSuccessful)
                throw HttpException(this)
            // A 2xx reply with no body is treated like an HTTP failure instead of being returned
            // as null.
            val body = body() ?: throw HttpException(this)

            if (!body.isSuccess)
                throw ApiThrowable(body)
            body
        }
    }
}
