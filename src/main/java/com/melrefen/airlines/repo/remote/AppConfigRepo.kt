/*
 * Fetches app configuration through the injected HnaApiService, wrapping the request and applying
 * the RxTransformers schedulers before handing the Observable back to callers.
 */
package com.melrefen.airlines.repo.remote

import com.zalnolia.hnairlib.rx.RxUtils as RxTransformers
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.ConfigLoadRequest
import com.melrefen.airlines.repo.response.ConfigLoadInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

import rx.Observable

class AppConfigRepo(private val hnaApiService: HnaApiService) {

    /**
     * The source argument defaults to null and is passed unchanged to queryAppConfig along with
     * the wrapped request.
     */
    fun queryAppConfig(request: ConfigLoadRequest, source: Source? = null): Observable<ApiResponse<ConfigLoadInfo>> =
        hnaApiService.queryAppConfig(ApiRequestWrap.data(request), source).compose(RxTransformers.applySchedulers())
}
