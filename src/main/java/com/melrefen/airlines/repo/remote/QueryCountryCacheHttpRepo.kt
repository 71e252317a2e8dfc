/*
 * Fetches the country list through the cache-aware base repo, overriding getCache with a one-day
 * freshness check on ConfigCache and putCache with a save through CacheManager. A flag set on each
 * query decides whether the cache is read at all.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.zalnolia.melrefen.cache.ConfigCache
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import java.util.Date

class QueryCountryCacheHttpRepo : BaseRxRetrofitCacheHttpRepo() {
    /**
     * Starts as true, so getCache returns null until queryCountry(false) is called.
     */
    private var mForceUpdateCache = true

    /**
     * Casts the argument to ApiResponse<*>, so a null or a value of another type throws.
     */
    override fun putCache(`object`: Any?) = putCache(`object` as ApiResponse<*>)

    fun queryCountry(forceUpdateCache: Boolean) {
        mForceUpdateCache = forceUpdateCache
        cancel(false)
        prepareAndStart(AppComponent.apiService().queryCountry())
    }

    // A cached response older than SAVE_TIME_LIMIT is treated as missing.
    override fun getCache(): ApiResponse<QueryCountryInfo>? = if (mForceUpdateCache) null else {
        val response = ConfigCache.instance().countryResponse()
        // Age is the current time minus systime, both in ms. A response saved 90,000,000 ms ago
        // exceeds 86,400,000 and gives null, one exactly 86,400,000 ms old is still returned, and
        // a missing response stays null.
        if (response != null && Date().time - response.systime > SAVE_TIME_LIMIT) null else response
    }

    fun putCache(response: ApiResponse<*>) {
        CacheManager.getInstance().saveCountryResponse(response)
    }

    companion object {

        /**
         * 一天
         */
        const val SAVE_TIME_LIMIT = (24 * 60 * 60 * 1000).toLong()
    }

}
