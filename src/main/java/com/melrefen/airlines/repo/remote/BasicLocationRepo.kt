/*
 * Queries country lists and US city lists from the injected HnaApiService, passing each result
 * through ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class BasicLocationRepo(private val hnaApiService: HnaApiService) {

    /**
     * Returns a new Observable from queryCountry on each call, with no arguments sent to the
     * service.
     */
    fun queryCountry(refresh: Boolean): Observable<ApiResponse<QueryCountryInfo>> =
        ApiObservables.handle(hnaApiService.queryCountry())

    /**
     * Follows the same pattern as queryCountry but reads a province-typed response for US cities.
     */
    fun queryUsCity(refresh: Boolean): Observable<ApiResponse<QueryProvinceInfo>> =
        ApiObservables.handle(hnaApiService.queryUsCity())
}
