/*
 * Serves hotel searches from HotelStore when an equal request is already cached. Otherwise it
 * fetches remotely and caches the result, so a repeated identical request within the store's
 * capacity makes no network call.
 */
package com.melrefen.airlines.data.repo.hotel

import com.melrefen.airlines.api.model.HotelRequest
import com.melrefen.airlines.data.model.hotel.Hotel
import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject

@ViewModelScoped
class HotelRepo @Inject constructor(
    private val store: HotelStore,
    private val remoteDataSource: HotelRemoteDataSource
) {
    suspend fun searchHotels(request: HotelRequest): List<Hotel> {
        val cached = store.getCachedHotels(request)
        if (cached != null) {
            // the cache hit message is built but not logged
            "from cache:${cached.size}"
            return cached
        } else {
            val hotels = remoteDataSource.searchHotels(request)
            // Only a fetch that returned reaches this line; an exception from the remote source
            // propagates, and nothing is cached for that request.
            store.cacheHotels(request, hotels)
            return hotels
        }
    }
}
