/*
 * Calls the priceConfig endpoint with the given request and returns the response body unchanged,
 * but only when both the HTTP layer and the body report success. Every other outcome becomes an
 * exception, and the call runs inside withRetry.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.order.EyeVerifyConfigRequest
import com.melrefen.airlines.api.model.order.VerifyConfigResult
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class EyeVerifyConfigDataSource @Inject constructor(
    val eyeApiService: EyeApiService,
) {
    suspend fun verifyConfig(request: EyeVerifyConfigRequest): ApiResponse<VerifyConfigResult> {
        return withRetry {
            eyeApiService.priceConfig(request).run {
                if (!isSuccessful) {
                    throw HttpException(this)
                } else {
                    // A 2xx reply with no body is treated the same way as an HTTP failure.
                    body()?.run {
                        if (this.isSuccess) {
                            this
                        } else {
                            throw ApiThrowable(this)
                        }
                    } ?: throw HttpException(this)
                }
            }
        }
    }
}
