/*
 * Fetches CMS configuration as a raw, possibly null JsonObject. The request is wrapped by
 * ApiRequestWrap.data, sent through HnaApiService.cmsGetConfig with an optional Source, and
 * post-processed by handleResult, leaving callers to read keys themselves.
 */
package com.melrefen.airlines.repo.config

import com.google.gson.JsonObject
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.ConfigRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import rx.Observable

class CmsConfigRepo @Inject constructor(
    private val hnaApiService: HnaApiService,
) {

    /**
     * 从服务器获取cms配置
     * @param reqParam 请求参数
     * @param source 请求来源
     * @return 服务器返回的配置信息
     */
    fun queryCmsConfig(reqParam: ConfigRequest, source: Source? = null): Observable<ApiResponse<JsonObject?>> {
        return hnaApiService.cmsGetConfig(ApiRequestWrap.data(reqParam), source)
            .handleResult()
    }

}
