/*
 * Starts a country-language query through the cache-aware base repo; both cache hooks are stubbed,
 * so no response is read from or written to a local store.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.response.QueryLanInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

class QueryLanInfoCacheHttpRepo : BaseRxRetrofitCacheHttpRepo<QueryLanInfo>() {

    fun queryLanInfo(source: Source) {
        cancel(false)
        val post = AppComponent.apiService().queryCountryLanguage(source = source)
        prepareAndStart(post)
    }

    /**
     * Returning null means no cached response is ever offered, and putCache below discards every
     * reply.
     */
    override fun getCache(): ApiResponse<QueryLanInfo>? = null

    override fun putCache(response: ApiResponse<*>) {}
}
