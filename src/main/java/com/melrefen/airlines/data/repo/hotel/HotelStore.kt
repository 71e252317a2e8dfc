/*
 * Keeps hotel results in memory keyed by HotelRequest, so hits depend on that type's equals and
 * hashCode.
 */
package com.melrefen.airlines.data.repo.hotel

import androidx.collection.LruCache
import com.melrefen.airlines.api.model.HotelRequest
import com.melrefen.airlines.data.model.hotel.Hotel
import javax.inject.Inject

class HotelStore @Inject constructor() {
    /**
     * LruCache counts entries by default, so at most six requests are kept and the least recently
     * used one is evicted first.
     */
    private val cache: LruCache<HotelRequest, List<Hotel>> = LruCache(6)

    fun getCachedHotels(request: HotelRequest): List<Hotel>? {
        return cache.get(request)
    }

    fun cacheHotels(request: HotelRequest, hotels: List<Hotel>) {
        cache.put(request, hotels)
    }
}
