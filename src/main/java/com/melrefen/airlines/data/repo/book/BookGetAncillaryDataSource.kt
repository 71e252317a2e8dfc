/*
 * Queries flight ancillaries from EyeApiService inside withRetry and returns the unwrapped result.
 * It throws HttpException on an unsuccessful status or a missing body, and ApiThrowable when the
 * body reports failure.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class BookGetAncillaryDataSource @Inject constructor(private val eyeApi: EyeApiService) {
    suspend fun queryAncillary(request: GetAncillaryRequest): GetAncillaryResult = withRetry {
        eyeApi.queryAncillary(request).let { response ->
            if (!response.isSuccessful)
                throw HttpException(response)
            val resp = response.body()
                ?: throw HttpException(response)
            if (!resp.isSuccess)
                throw ApiThrowable(resp)
            // A successful response with null data also throws, so callers never receive a null
            // GetAncillaryResult.
            resp.data ?: throw ApiThrowable(resp, "", null)
        }
    }
}
