/*
 * Fetches CMS configuration as a raw Gson JsonObject from the injected HnaApiService, with the
 * request wrapped by ApiRequestWrap.
 */
package com.melrefen.airlines.repo.remote

import com.google.gson.JsonObject
import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.ConfigRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

import rx.Observable

class CmsConfigRepo(private val hnaApiService: HnaApiService) {

    /**
     * The payload type is JsonObject?, so the data may be null. source defaults to null and is
     * forwarded to cmsGetConfig.
     */
    fun queryCmsConfig(request: ConfigRequest, source: Source? = null): Observable<ApiResponse<JsonObject?>> =
        ApiObservables.handle(hnaApiService.cmsGetConfig(ApiRequestWrap.data(request), source))
}
