/*
 * Fetches the uni-app version-check result inside withRetry and turns every non-success outcome
 * into an exception, so callers only ever receive non-null data.
 */
package com.melrefen.airlines.data.repo.uniapp

import com.melrefen.airlines.api.BasicApiService
import com.melrefen.airlines.api.model.uniapp.UniAppCheckUpdateResult
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import retrofit2.HttpException

class UniAppCheckUpdateDataSource @Inject constructor(private val apiService: BasicApiService) {

    suspend fun checkUniAppVersion(body: Source?): UniAppCheckUpdateResult {
        return withRetry {
            val response = apiService.checkUniAppVersion(body)
            if (response.isSuccessful) {
                // A successful HTTP status with no body is still reported as an HttpException.
                val baseResponse = response.body() ?: throw HttpException(response)
                if (baseResponse.isSuccess) {
                    // If the success flag is set but data is null, an ApiThrowable is thrown as
                    // well.
                    baseResponse.data ?: throw ApiThrowable(baseResponse, "", null)
                } else {
                    throw ApiThrowable(baseResponse)
                }
            } else {
                throw HttpException(response)
            }
        }
    }
}
