/*
 * Fetches the member's flight statistics inside withRetry and maps them to UserFlightInfo. An HTTP
 * failure or a missing body throws HttpException. A false isSuccess, or a success with no data,
 * throws ApiThrowable, which TripsRepo.queryTripStatistics turns into cleared local statistics and
 * a null result.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.api.TripsApiService
import com.melrefen.airlines.data.mappers.UserTripInfoResultMapper
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

class UserTripInfoDataSource @Inject constructor(
    private val tripsApiService: TripsApiService,
    private val resultMapper: UserTripInfoResultMapper,
) {
    suspend fun getMemberFlightInfo(source: Source): UserFlightInfo {
        return withRetry {
            val response = tripsApiService.getMemberFlightInfo(source)
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            val apiResponse = response.body() ?: throw HttpException(response)
            if (!apiResponse.isSuccess) {
                throw ApiThrowable(apiResponse)
            }
            // A successful response without data is still treated as an API error
            val data = apiResponse.data ?: throw ApiThrowable(apiResponse, "", null)
            resultMapper.map(data)
        }
    }
}
