/*
 * Fetches Chinese province and city data by type and key. A cached copy may stand in when the
 * caller does not force a refresh and the copy's age by systime does not exceed SAVE_TIME_LIMIT.
 * queryCNProvinceCity sets the flag before starting, since getCache reads it.
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.request.QueryCNProvinceCityRequest
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import java.util.Date

class QueryCNProvinceCityCacheHttpRepo : BaseRxRetrofitCacheHttpRepo<QueryProvinceInfo>() {

    /**
     * Starts true, so getCache returns null until a query passes false.
     */
    private var mForceUpdateCache = true

    companion object {
        const val SAVE_TIME_LIMIT = 24 * 60 * 60 * 1000L
    }

    override fun getCache(): ApiResponse<QueryProvinceInfo>? {
        if (mForceUpdateCache) return null
        return (CacheManager.getInstance().cachedCityList as ApiResponse<QueryProvinceInfo>?).also {
            // Because also is inline, this return null exits getCache itself; a missing entry
            // counts as systime 0 and so is stale.
            if (Date().time - (it?.systime
                    ?: 0) > SAVE_TIME_LIMIT
            ) return null
        }
    }

    override fun putCache(response: ApiResponse<QueryProvinceInfo>) {
        CacheManager.getInstance().saveCountryResponse(response)
    }

    fun queryCNProvinceCity(
        forceUpdateCache: Boolean,
        request: QueryCNProvinceCityRequest,
    ) {
        mForceUpdateCache = forceUpdateCache
        cancel(false)
        prepareAndStart(
            AppInjector.hnaApiService
                .queryCnCity(request.type, request.key)
        )
    }
}
