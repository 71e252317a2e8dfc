/*
 * Adds two in-memory caches in front of a remote data source for flight pricing, each created with
 * 20 and a ten-minute span and keyed by the shopping key combined with one other key. morePrice
 * reports price point lists as a Flow of Result states, while pricePoints and flightDetail return
 * itineraries directly and share one itinerary cache. estimatePoints passes through without
 * caching, and clearCache empties both caches.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest
import com.melrefen.airlines.api.model.flight.FlightPricePointRequest
import com.melrefen.airlines.api.model.flight.MorePriceRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.cache.TimeLruCache
import com.melrefen.airlines.data.common.MultiKeyGenerator
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.PricePoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class MorePriceRepo @Inject constructor(
    private val remoteDataSource: MorePriceRemoteDataSource,
    private val keyGenerator: MultiKeyGenerator,
) {

    private val pricePointsCache = TimeLruCache<String, List<PricePoint>>(
        20,
        TimeUnit.MINUTES.toMillis(10),
    )

    /**
     * Shared by pricePoints and flightDetail under the same key, so an itinerary stored by one is
     * returned by the other for equal shopping and itinerary keys.
     */
    private val itineraryCache = TimeLruCache<String, AirItinerary>(
        20,
        TimeUnit.MINUTES.toMillis(10),
    )

    fun clearCache() {
        pricePointsCache.clear()
        itineraryCache.clear()
    }

    suspend fun estimatePoints(request: FlightListGuessPointRequest) =
        remoteDataSource.estimatePoints(request)

    fun morePrice(
        tripType: String,
        shoppingKey: String,
        pricePointKey: String,
        cabinClass: CabinClass,
    ): Flow<Result<List<PricePoint>>> {
        return flow {
            val key = keyGenerator.generateKey(shoppingKey, pricePointKey)
            // A cache hit emits only Success, skipping Loading, and ends the flow without a remote
            // call.
            pricePointsCache.get(key)?.let {
                emit(Result.Success(it))
                return@flow
            }

            emit(Result.Loading)
            // Any failure while loading or caching the result is reported as an error
            val result = kotlin.runCatching {
                val request = MorePriceRequest(
                    tripType,
                    shoppingKey,
                    pricePointKey,
                )
                // The list is stored only after the remote call returns, so a failed call leaves
                // nothing cached and the next collection tries again.
                val pricePoints = remoteDataSource.morePrice(request, cabinClass)
                    .also { pricePointsCache.put(key, it) }
                pricePoints
            }

            result.onSuccess { emit(Result.Success(it)) }
            // The error keeps both a display message and the original throwable.
            result.onFailure { emit(Result.Error(it.messageOrDefault(), it)) }
        }
    }

    suspend fun pricePoints(
        request: FlightPricePointRequest,
        tripType: TripType,
        segment: Int,
        showAll: Boolean,
        needConfirm: Boolean,
    ): AirItinerary {
        val key = keyGenerator.generateKey(request.shoppingKey, request.itineraryKey)
        // With showAll the stored entry is dropped first, so the call below always goes remote and
        // refreshes the cache.
        if (showAll) {
            itineraryCache.remove(key)
        }
        val cached = itineraryCache.get(key)
        if (cached != null) return cached

        return remoteDataSource.pricePoints(request, tripType, segment, needConfirm)
            .also { itineraryCache.put(key, it) }
    }

    suspend fun flightDetail(
        request: FlightPricePointRequest,
        tripType: TripType,
        segment: Int,
        showAll: Boolean,
        needConfirm: Boolean,
    ): AirItinerary {
        // Same key and cache as pricePoints, so showAll here also drops an itinerary that
        // pricePoints stored.
        val key = keyGenerator.generateKey(request.shoppingKey, request.itineraryKey)
        if (showAll) {
            itineraryCache.remove(key)
        }
        val cached = itineraryCache.get(key)
        if (cached != null) return cached

        return remoteDataSource.flightDetail(request, tripType, segment, needConfirm)
            .also { itineraryCache.put(key, it) }
    }
}
