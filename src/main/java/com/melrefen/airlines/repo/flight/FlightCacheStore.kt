/*
 * Specializes ApiCacheImpl over Any and FlightCacheData, backed by the ApiGlobalCache passed in.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.repo.common.ApiCacheImpl
import com.melrefen.airlines.repo.common.ApiGlobalCache
import cache.FlightCacheData

class FlightCacheStore(cache: ApiGlobalCache) :
    ApiCacheImpl<Any, FlightCacheData>(cache)
