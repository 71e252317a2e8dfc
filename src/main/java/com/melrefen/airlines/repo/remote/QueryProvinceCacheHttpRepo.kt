package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.QueryProvinceRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class QueryProvinceCacheHttpRepo : BaseRxRetrofitCacheHttpRepo<QueryProvinceInfo>(),
    QueryProvinceRepo {

    /**
     * Starts as true, so until queryProvince sets it, getCache returns null without reading the
     * cache.
     */
    private var mForceUpdateCache = true

    override fun queryProvince(forceUpdateCache: Boolean) {
        mForceUpdateCache = forceUpdateCache
        cancel(false)
        val post = AppComponent.apiService().queryUsCity()
        prepareAndStart(post)
    }

    /**
     * Returns the stored province response only when forced update is off.
     */
    override fun getCache(): ApiResponse<QueryProvinceInfo>? {
        if (mForceUpdateCache) {
            return null
        }
        return CacheManager.getInstance().cachedResponse as ApiResponse<QueryProvinceInfo>?
    }

    override fun putCache(response: ApiResponse<*>) {
        CacheManager.getInstance().saveResponse(response)
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    companion object {
        // 配置项save时间：1天
        const val SAVE_TIME_LIMIT = 24L * 60L * 60L * 1000L
    }
}
