/*
 * Exposes country and US city queries over an injected API service, returning each call's stream
 * after handleResult so the caller subscribes to it and handles the outcome.
 */
package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import rx.Observable

class BasicLocationRepo @Inject constructor(
    private val hnaApiService: HnaApiService,
) {
    fun queryCountry(good: Boolean): Observable<ApiResponse<QueryCountryInfo>> {
        return hnaApiService.queryCountry().handleResult()
    }

    /**
     * Yields QueryProvinceInfo, the type QueryProvinceCacheHttpRepo also gets from the same
     * queryUsCity call.
     */
    fun queryUsCity(good: Boolean): Observable<ApiResponse<QueryProvinceInfo>> {
        return hnaApiService.queryUsCity().handleResult()
    }
}
