/*
 * Fetches the ERMB wallet list from the eye API inside withRetry and returns the response body
 * only when both the HTTP call and the body's own isSuccess flag report success. Every other
 * outcome is thrown as an exception.
 */
package com.melrefen.airlines.data.repo.pay

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

class QueryERMBWalletDataSource @Inject constructor(
    val eyeApi: EyeApiService
) {
    suspend fun queryERMBWalletList(
        source: Source
    ): ApiResponse<ERMBWalletResult> {
        return withRetry {
            with(eyeApi.queryERMBWalletList(source)) {
                if (isSuccessful) {
                    // A successful HTTP status with no body is still treated as an HTTP failure.
                    val result = body() ?: throw HttpException(this)
                    // A well-formed body whose isSuccess is false is a business-level failure, so
                    // it is thrown as ApiThrowable carrying that result.
                    if (!result.isSuccess) {
                        throw ApiThrowable(result)
                    }
                    result
                } else {
                    throw HttpException(this)
                }
            }
        }
    }
}
