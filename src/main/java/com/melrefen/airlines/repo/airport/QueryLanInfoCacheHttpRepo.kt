/*
 * Queries country language info for a possibly null source, with caching switched off: getCache
 * always returns null and putCache discards every response.
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.response.QueryLanInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

class QueryLanInfoCacheHttpRepo : BaseRxRetrofitCacheHttpRepo<QueryLanInfo>() {

    override fun getCache(): ApiResponse<QueryLanInfo>? {
        // 不缓存
        return null
    }

    override fun putCache(response: ApiResponse<QueryLanInfo>) {

    }

    fun queryLanInfo(source: Source?) {
        cancel(false)
        // source is passed to queryCountryLanguage as given, null included.
        prepareAndStart(
            AppInjector.hnaApiService
                .queryCountryLanguage(source)
        )
    }
}
