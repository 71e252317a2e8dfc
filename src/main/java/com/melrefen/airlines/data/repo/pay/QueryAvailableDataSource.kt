/*
 * Queries the eye API for available accounts inside withRetry and returns the body, so callers
 * receive a result only when the server reports success.
 */
package com.melrefen.airlines.data.repo.pay

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableRequest
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class QueryAvailableDataSource @Inject constructor(private val apiService: EyeApiService) {

    suspend fun queryAvailable(request: QueryAvailableRequest) = withRetry {
        apiService.queryAvailableAccounts(request).run {
            if (!isSuccessful) {
                throw HttpException(this)
            }
            val body = body() ?: throw HttpException(this)
            // A false isSuccess means the server answered but refused, so ApiThrowable wraps that
            // body.
            if (!body.isSuccess) {
                throw ApiThrowable(body)
            }
            body
        }
    }
}
