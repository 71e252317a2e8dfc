/*
 * Fetches flight data from FlightApiService: point estimates, itinerary details, extra prices and
 * price points. Each call runs inside withRetry. Every method follows the same path. A
 * non-successful HTTP response or a missing body throws HttpException, and a body whose isSuccess
 * is false throws ApiThrowable. Otherwise the payload is returned or mapped into domain models.
 * Itinerary results pass through itineraryMapper with CabinClass.ALL, and then keys from the
 * request are copied onto them. The class holds nothing beyond the injected service and mappers.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.FlightApiService
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest
import com.melrefen.airlines.api.model.flight.FlightPricePointRequest
import com.melrefen.airlines.api.model.flight.MorePriceRequest
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.OJAirItineraryToAirItineraryMapper
import com.melrefen.airlines.data.mappers.OJPricePointToPricePointMapper
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.data.model.flight.PricePoint
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

class MorePriceRemoteDataSource @Inject constructor(
    private val flightApiService: FlightApiService,
    private val itineraryMapper: OJAirItineraryToAirItineraryMapper,
    private val pricePointMapper: OJPricePointToPricePointMapper,
) {
    suspend fun estimatePoints(request: FlightListGuessPointRequest): FlightListGuessPointInfo {
        return withRetry {
            val resp = flightApiService.estimatePoints(request)
            if (!resp.isSuccessful) {
                throw HttpException(resp)
            }
            with(resp.body() ?: throw HttpException(resp)) {
                if (isSuccess) {
                    // A body flagged as successful but with null data is still treated as an
                    // error, so this method returns only a non-null payload.
                    data ?: throw ApiThrowable(this, "", null)
                } else {
                    throw ApiThrowable(this)
                }
            }
        }
    }

    suspend fun flightDetail(
        request: FlightPricePointRequest,
        tripType: TripType,
        tripIndex: Int,
        isInternational: Boolean,
    ): AirItinerary {
        return withRetry {
            val resp = flightApiService.flightDetail(request)
            if (!resp.isSuccessful) {
                throw HttpException(resp)
            }
            with(resp.body() ?: throw HttpException(resp)) {
                if (isSuccess) {
                    data ?: throw ApiThrowable(this, "", null)
                } else {
                    throw ApiThrowable(this)
                }
            }.run {
                // The mapper takes a nested triple: the payload, then trip type, trip index and
                // CabinClass.ALL, then the international flag.
                itineraryMapper.map(Triple(this, Triple(tripType, tripIndex, CabinClass.ALL), isInternational))
            }.run {
                // Inside copy, this.shoppingKey still refers to the mapped itinerary's key,
                // because copy arguments are evaluated before the replacement happens.
                this.copy(
                    shoppingKey = request.shoppingKey,
                    // keep the itinerary's own key unless it is blank
                    originShoppingKey = if (this.shoppingKey.isBlank()) request.shoppingKey else this.shoppingKey,
                )
            }
        }
    }

    suspend fun morePrice(request: MorePriceRequest, cabinClass: CabinClass): List<PricePoint> {
        return withRetry {
            val resp = flightApiService.morePrice(request)
            if (!resp.isSuccessful) {
                throw HttpException(resp)
            }
            with(resp.body() ?: throw HttpException(resp)) {
                if (isSuccess) {
                    // Unlike the other methods, a successful body with missing data or pricePoints
                    // yields an empty list instead of an error. Each mapped point is tagged
                    // MORE_PRICE, overriding whatever price type the mapper set.
                    data?.pricePoints?.map {
                        pricePointMapper.map(it to cabinClass).copy(priceType = FlightPriceType.MORE_PRICE)
                    } ?: emptyList()
                } else {
                    throw ApiThrowable(this)
                }
            }
        }
    }

    suspend fun pricePoints(
        request: FlightPricePointRequest,
        tripType: TripType,
        tripIndex: Int,
        isInternational: Boolean,
    ): AirItinerary {
        return withRetry {
            val resp = flightApiService.pricePoints(request)
            if (!resp.isSuccessful) {
                throw HttpException(resp)
            }
            with(resp.body() ?: throw HttpException(resp)) {
                if (isSuccess) {
                    data ?: throw ApiThrowable(this, "", null)
                } else {
                    throw ApiThrowable(this)
                }
            }.run {
                itineraryMapper.map(Triple(this, Triple(tripType, tripIndex, CabinClass.ALL), isInternational))
            }.run {
                // Here both shopping keys and the itinerary key come straight from the request.
                // Whatever the mapper produced for them is discarded, unlike flightDetail, which
                // keeps a non-blank key from the response.
                this.copy(
                    shoppingKey = request.shoppingKey,
                    originShoppingKey = request.shoppingKey,
                    itineraryKey = request.itineraryKey,
                )
            }
        }
    }
}
