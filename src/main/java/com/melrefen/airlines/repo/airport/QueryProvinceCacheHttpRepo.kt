/*
 * Fetches province data via queryUsCity for the QueryProvinceRepo contract, using the
 * CacheManager's general response slot rather than the country or city ones. A stored copy is only
 * offered when queryProvince did not force a refresh and the copy's systime is no more than
 * SAVE_TIME_LIMIT behind now.
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import java.util.Date

class QueryProvinceCacheHttpRepo : BaseRxRetrofitCacheHttpRepo<QueryProvinceInfo>(),
    QueryProvinceRepo {

    /**
     * Defaults to true, so before any queryProvince call the cache is skipped.
     */
    private var mForceUpdateCache = true

    companion object {
        const val SAVE_TIME_LIMIT = 24 * 60 * 60 * 1000L
    }

    override fun getCache(): ApiResponse<QueryProvinceInfo>? {
        if (mForceUpdateCache) return null
        return (CacheManager.getInstance().cachedResponse as ApiResponse<QueryProvinceInfo>?).also {
            if (Date().time - (it?.systime
                    ?: 0) > SAVE_TIME_LIMIT
            ) return null
        }
    }

    override fun putCache(response: ApiResponse<QueryProvinceInfo>) {
        CacheManager.getInstance().saveResponse(response)
    }

    override fun queryProvince(forceUpdateCache: Boolean) {
        mForceUpdateCache = forceUpdateCache
        cancel(false)
        prepareAndStart(
            AppInjector.hnaApiService
                .queryUsCity()
        )
    }
}
