/*
 * An injectable cache of flight search results with keys of any type, backed by the shared global
 * API cache.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.common.ApiCacheImpl
import com.melrefen.airlines.data.common.ApiGlobalCache
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import javax.inject.Inject

class FlightCacheStore @Inject constructor(
    cache: ApiGlobalCache
) : ApiCacheImpl<Any, FlightSearchResult>(cache) {
}
