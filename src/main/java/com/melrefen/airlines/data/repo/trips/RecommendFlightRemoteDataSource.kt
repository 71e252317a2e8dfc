/*
 * Fetches recommended flights from the trips API inside withRetry, turns each kind of failure into
 * a thrown exception, and returns the flights with blank strings in place of missing text fields.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.api.TripsApiService
import com.melrefen.airlines.api.model.trips.RecommendFlight
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

class RecommendFlightRemoteDataSource @Inject constructor(private val api: TripsApiService) {

    suspend fun queryRecommendFlights(source: Source): List<RecommendFlight>? {
        return withRetry {
            val response = api.queryRecommendFlights(source)
            // A non-successful HTTP status and an absent body both raise HttpException; a body
            // whose isSuccess is false raises ApiThrowable carrying that body.
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            // Returns null when data or flights is absent. apply fills null text fields with an
            // empty string on the same flight objects, so the list holds the received instances,
            // now changed.
            body.data?.flights?.map {
                it.apply {
                    depDate = depDate ?: ""
                    depTime = depTime ?: ""
                    orgCode = orgCode ?: ""
                    orgName = orgName ?: ""
                    dstCode = dstCode ?: ""
                    dstName = dstName ?: ""
                    dstTime = dstTime ?: ""
                    flightNo = flightNo ?: ""
                }
            }
        }
    }


}
