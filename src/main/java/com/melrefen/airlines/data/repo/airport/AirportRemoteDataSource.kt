/*
 * Fetches the airport list from the remote API with retry, and maps it into a search record, an
 * airport list and a group list. Every failure stage throws, so withRetry sees it: a missing
 * response, a non-success HTTP status, a missing body, or an unsuccessful API result.
 */
package com.melrefen.airlines.data.repo.airport

import com.melrefen.airlines.api.MoreApiService
import com.melrefen.airlines.api.model.airport.AirportResult
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.AirportResultMapper
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGroup
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import retrofit2.HttpException

class AirportRemoteDataSource @Inject internal constructor(
    private val api: MoreApiService,
    private val mapper: AirportResultMapper,
) {
    suspend fun airportList(
        hash: String?,
        source: Source?
    ): Triple<AirportSearch, List<Airport>, List<AirportGroup>>? =
        withRetry {
            val response = api.airportList(hash, source) ?: throw IllegalStateException("airportList: no response")
            if (!response.isSuccessful) throw HttpException(response)

            val body: ApiResponse<AirportResult> = response.body() ?: throw HttpException(response)

            if (!body.isSuccess) throw ApiThrowable(body)

            // A successful result with no data is not an error, so this returns null instead of
            // throwing.
            val data = body.data ?: return@withRetry null
            mapper.map(data)
        }
}
