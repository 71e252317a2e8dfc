/*
 * Runs flight searches against FlightApiService and turns the responses into a FlightSearchResult
 * or a list of nearby itineraries. Every public method wraps one service call in withRetry and
 * checks the response in the same order. A failed HTTP status or a null body raises HttpException.
 * A body whose isSuccess is false raises ApiThrowable. An empty result raises ApiThrowable with a
 * localized message read through the application context. Search results go through resultMapper,
 * paired with a Triple of trip type, leg index and cabin class that each method chooses.
 */
package com.melrefen.airlines.data.repo.flight

import android.content.Context
import com.melrefen.airlines.api.FlightApiService
import com.melrefen.airlines.api.model.flight.FlightSearchResultApiModel
import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.NearAirItinerary
import com.melrefen.airlines.api.model.flight.NearAirItineraryResult
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.R
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.FlightSearchResultApiModelToFlightSearchResult
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.mappers.normalizeExtractedMultiTripRequest
import com.melrefen.airlines.data.mappers.normalizeQueryFlightRequest
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.resolveRoundTripLeg
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.http.Tag

/**
 * 航班检索和附近航班查询的远端数据源。
 */
class FlightRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flightApiService: FlightApiService,
    private val resultMapper: FlightSearchResultApiModelToFlightSearchResult,
) {
    // data 为空或航班列表为空时抛出 ApiThrowable；航班列表为 null 时照常返回。
    private fun ApiResponse<*>.requireSearchResult(): FlightSearchResultApiModel {
        // The cast to the nullable model lets a missing data field reach the null check below;
        // data of any other type fails the cast with ClassCastException instead.
        val result = this.data as FlightSearchResultApiModel?
        if (result == null || result.airItineraries?.isEmpty() == true) {
            // The code INNER_OJ_FLIGHT_EMPTY and the no-ticket message are fixed here, so all five
            // search methods that call this helper report an empty result the same way.
            throw ApiThrowable(
                this,
                "INNER_OJ_FLIGHT_EMPTY",
                context.getString(R.string.ticket_book__query_result__not_ticket_note_text),
            )
        }
        return result
    }

    /**
     * Searches the return leg of a round trip. The cabin is the first code in request.cabins, or
     * CabinClass.ALL when that list is empty.
     */
    suspend fun queryFlightBack(
        request: QueryBackFlightRequest,
    ): FlightSearchResult {
        return withRetry {
            val response = flightApiService.searchBackFlights(request)
            if (response.isSuccessful) {
                // A 2xx status with a null body is reported as HttpException, the same as a failed
                // status.
                val body = response.body() ?: throw HttpException(response)
                if (body.isSuccess) {
                    val result = body.requireSearchResult()
                    // The mapper receives the raw model paired with trip type, leg index and
                    // cabin; this method passes index 1, while the other searches pass 0 or the
                    // caller's index.
                    resultMapper.map(
                        result to Triple(
                            TripType.ROUND_TRIP_BACK,
                            1,
                            com.melrefen.airlines.data
                                .model.CabinClass
                                .fromCode(request.cabins.firstOrNull() ?: CabinClass.ALL.code)
                        ),
                    )
                } else {
                    // The server answered but marked the call as failed, so the whole body is
                    // handed to ApiThrowable.
                    throw ApiThrowable(body)
                }
            } else {
                throw HttpException(response)
            }
        }
    }

    /**
     * The request is normalized again on each attempt inside withRetry, but the cabin still comes
     * from the original request, not the normalized one.
     */
    suspend fun queryMultiFlights(request: MultiTripRequest): FlightSearchResult {
        return withRetry {
            val normalizedRequest = normalizeExtractedMultiTripRequest(request)
            val response = flightApiService.searchMultiFlights(normalizedRequest)
            if (response.isSuccessful) {
                val body = response.body() ?: throw HttpException(response)
                if (body.isSuccess) {
                    val result = body.requireSearchResult()
                    resultMapper.map(
                        result to Triple(
                            TripType.MULTI_TRIP,
                            0,
                            CabinClass.fromCode(request.cabins.firstOrNull() ?: CabinClass.ALL.code),
                        ),
                    )
                } else {
                    throw ApiThrowable(body)
                }
            } else {
                throw HttpException(response)
            }
        }
    }

    /**
     * Fetches a later leg of a multi-trip; unlike the other searches, the leg index and cabin come
     * from the caller rather than from the request.
     */
    suspend fun queryMultiNextFlights(
        request: MultiTripNextRequest,
        tripIndex: Int,
        selectedCabinClass: CabinClass,
    ): FlightSearchResult {
        return withRetry {
            val response = flightApiService.searchMultiNextFlights(request)
            if (response.isSuccessful) {
                val body = response.body() ?: throw HttpException(response)
                if (body.isSuccess) {
                    resultMapper.map(
                        body.requireSearchResult() to Triple(
                            TripType.MULTI_TRIP,
                            tripIndex,
                            selectedCabinClass,
                        ),
                    )
                } else {
                    throw ApiThrowable(body)
                }
            } else {
                throw HttpException(response)
            }
        }
    }

    /**
     * Returns the nearby itineraries directly, without resultMapper, and sends the request only
     * after normalizing it.
     */
    suspend fun queryNearbyFlights(request: QueryFlightRequest): List<NearAirItinerary> = withRetry {
        val normalizedRequest = normalizeQueryFlightRequest(request)
        val response = flightApiService.nearbyFlights(normalizedRequest)
        if (response.isSuccessful) {
            val body = response.body() ?: throw HttpException(response)
            if (body.isSuccess) {
                // Unlike requireSearchResult, a null list is rejected here too: takeIf turns an
                // empty list into null, so null data, a null list and an empty list all reach the
                // one throwing branch with code handle_error_data.
                val result = body.data as NearAirItineraryResult?
                result?.nearAirItineraries?.takeIf { it.isNotEmpty() } ?: run {
                    throw ApiThrowable(
                        body,
                        "handle_error_data",
                        context.getString(R.string.ticket_book__query_near_result_not)
                    )
                }
            } else {
                throw ApiThrowable(body)
            }
        } else {
            throw HttpException(response)
        }
    }

    /**
     * When retry is true, withRetry gets maxRetries 3, otherwise 1; source is forwarded to
     * searchFlights along with the normalized request.
     */
    suspend fun queryFlight(
        request: QueryFlightRequest,
        retry: Boolean,
        @Tag source: Source?,
    ): FlightSearchResult {
        return withRetry(maxRetries = if (retry) 3 else 1) {
            val normalizedRequest = normalizeQueryFlightRequest(request)
            val response = flightApiService.searchFlights(normalizedRequest, source)
            if (response.isSuccessful) {
                val body = response.body() ?: throw HttpException(response)
                if (body.isSuccess) {
                    // The trip type is decoded from the original request's code and given leg 0,
                    // which matches the leg index 0 in the Triple below.
                    val tripType = TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0)
                    resultMapper.map(
                        body.requireSearchResult() to Triple(
                            tripType,
                            0,
                            CabinClass.fromCode(request.cabins.firstOrNull() ?: CabinClass.ALL.code),
                        )
                    )
                } else {
                    throw ApiThrowable(body)
                }
            } else {
                throw HttpException(response)
            }
        }
    }

    /**
     * Follows the same flow as queryFlight but calls searchFastFlights, then sets isFast through
     * copy and keeps every other mapped field.
     */
    suspend fun searchFastFlight(
        request: QueryFlightRequest,
        retry: Boolean,
        @Tag source: Source?,
    ): FlightSearchResult {
        return withRetry(maxRetries = if (retry) 3 else 1) {
            val normalizedRequest = normalizeQueryFlightRequest(request)
            val response = flightApiService.searchFastFlights(normalizedRequest, source)
            if (response.isSuccessful) {
                val body = response.body() ?: throw HttpException(response)
                if (body.isSuccess) {
                    val tripType = TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0)
                    resultMapper.map(
                        body.requireSearchResult() to Triple(
                            tripType,
                            0,
                            CabinClass.fromCode(request.cabins.firstOrNull() ?: CabinClass.ALL.code),
                        )
                    ).copy(isFast = true)
                } else {
                    throw ApiThrowable(body)
                }
            } else {
                throw HttpException(response)
            }
        }
    }
}
