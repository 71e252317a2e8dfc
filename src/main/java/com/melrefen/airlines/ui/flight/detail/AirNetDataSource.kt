/*
 * Fetches flight network records for a list of flight numbers from the eye API service inside a
 * retry wrapper, throwing on HTTP failure or API-level failure and returning the network list.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.api.model.flight.AirNetRequest
import com.melrefen.airlines.api.model.flight.AirNetResult
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Singleton
import javax.inject.Inject

@Singleton
class AirNetDataSource @Inject constructor(private val eyeApiService: EyeApiService) {

    suspend fun queryByFlightNoList(local: String, flightNoList: List<String>): List<AirNet> {
        return withRetry(maxRetries = 3) { // the first try and two retries
            val response = eyeApiService.getFlightNetwork(AirNetRequest(local, flightNoList))
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            // A successful HTTP response with no body is treated as an HTTP failure as well.
            val apiResponse = response.body() ?: throw HttpException(response)
            if (!apiResponse.isSuccess) {
                throw ApiThrowable(apiResponse)
            }
            // A successful API response without data also throws.
            val data: AirNetResult = apiResponse.data ?: throw ApiThrowable(apiResponse, "", null)
            // A result with no flight network list yields an empty list rather than null.
            data.flightNetworks ?: emptyList()
        }
    }
}
