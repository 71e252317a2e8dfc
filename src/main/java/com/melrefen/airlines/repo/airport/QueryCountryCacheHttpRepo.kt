/*
 * Fetches the country list. getCache offers the stored copy only when the caller did not force a
 * refresh and the copy's systime is at most SAVE_TIME_LIMIT behind the current time.
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import java.util.Date

class QueryCountryCacheHttpRepo : BaseRxRetrofitCacheHttpRepo<QueryCountryInfo>() {

    private var mForceUpdateCache = true

    companion object {
        /**
         * 24 * 60 * 60 * 1000 gives 86,400,000, which is compared against a difference of
         * Date().time values, and those are milliseconds.
         */
        const val SAVE_TIME_LIMIT = 24 * 60 * 60 * 1000L
    }

    override fun getCache(): ApiResponse<QueryCountryInfo>? {
        if (mForceUpdateCache) return null
        return (CacheManager.getInstance().cachedCountries as ApiResponse<QueryCountryInfo>?).also {
            if (Date().time - (it?.systime
                    ?: 0) > SAVE_TIME_LIMIT
            ) return null
        }
    }

    override fun putCache(response: ApiResponse<QueryCountryInfo>) {
        CacheManager.getInstance().saveCountryResponse(response)
    }

    fun queryCountry(forceUpdateCache: Boolean) {
        // Set before prepareAndStart because getCache reads this flag.
        mForceUpdateCache = forceUpdateCache
        cancel(false)
        prepareAndStart(
            AppInjector.hnaApiService
                .queryCountry()
        )
    }
}
