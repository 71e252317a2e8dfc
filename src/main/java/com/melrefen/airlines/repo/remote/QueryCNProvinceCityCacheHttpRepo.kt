/*
 * Queries the Chinese province and city list through the cache-aware base repo, overriding its
 * getCache and putCache hooks, with a flag set on each call controlling the cache read.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.request.QueryCNProvinceCityRequest
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.zalnolia.melrefen.cache.ConfigCache
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class QueryCNProvinceCityCacheHttpRepo : BaseRxRetrofitCacheHttpRepo() {
    /**
     * Starts as true, so getCache returns null until queryCNProvinceCity is called with false.
     */
    private var mForceUpdateCache = true

    /**
     * The argument is cast to ApiResponse<*>, so a null or a value of another type throws before
     * the typed overload runs.
     */
    override fun putCache(`object`: Any?) = putCache(`object` as ApiResponse<*>)

    fun queryCNProvinceCity(forceUpdateCache: Boolean, request: QueryCNProvinceCityRequest) {
        // The flag is stored before cancel and prepareAndStart, so any getCache call made while
        // starting sees this call's value.
        mForceUpdateCache = forceUpdateCache
        cancel(false)
        prepareAndStart(AppComponent.apiService().queryCnCity(ApiRequest(request)))
    }

    // The province/city list is never served from the cache.
    override fun getCache(): ApiResponse<QueryProvinceInfo>? = if (mForceUpdateCache) null else {
        ConfigCache.instance()
        null
    }

    fun putCache(response: ApiResponse<*>) {
        ConfigCache.instance()
    }

    /**
     * SAVE_TIME_LIMIT is 24 × 60 × 60 × 1000 = 86,400,000 ms; the product fits in Int before
     * toLong widens it.
     */
    companion object {

        /**
         * 一天
         */
        const val SAVE_TIME_LIMIT = (24 * 60 * 60 * 1000).toLong()
    }

}
