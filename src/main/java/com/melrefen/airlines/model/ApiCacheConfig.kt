/*
 * Holds the runtime settings for response caching: which APIs take part, the request strategy, the
 * LRU size and lifetime, and the rate-limit windows for home and date-change refreshes.
 */
package com.melrefen.airlines.model

import com.melrefen.airlines.data.model.RequestStrategy
import java.util.concurrent.TimeUnit

data class ApiCacheConfig(
    val apis: List<CacheApi> = emptyList(),
    val strategy: RequestStrategy = RequestStrategy.CACHE_OR_API,
    // cache count
    val cacheSize: Int = 30,
    //in milliseconds
    val cacheTime: Long = TimeUnit.MINUTES.toMillis(30),
    val userRequest: Boolean = false,
    val homeAction: Boolean = false,
    val homeActionLimitTime: Long = 0,
    val dateChangeAction: Boolean = false,
    val dateChangeActionLimitTime: Long = 0
) {
    /**
     * ApiGlobalCache gives a config only to one-way flight queries, and only when ONE_WAY is
     * listed in apis.
     */
    enum class CacheApi {
        ONE_WAY
    }
}
