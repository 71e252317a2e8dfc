/*
 * Fetches the app's startup configuration. The request object is wrapped by ApiRequestWrap.data,
 * sent through HnaApiService.queryAppConfig with an optional Source, and the resulting Observable
 * is passed through CommonHandleResponse's transformer before callers subscribe.
 */
package com.melrefen.airlines.repo.config

import com.melrefen.airlines.data.common.CommonHandleResponse
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.ConfigLoadRequest
import com.melrefen.airlines.repo.response.ConfigLoadInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import rx.Observable

class AppConfigRepo @Inject constructor(
    private val hnaApiService: HnaApiService,
) {

    /**
     * 从服务器获取启动配置
     * @param reqParam 请求参数
     * @param source 请求来源
     * @return 服务器返回的配置信息
     */
    fun queryAppConfig(reqParam: ConfigLoadRequest, source: Source? = null): Observable<ApiResponse<ConfigLoadInfo>> {
        return hnaApiService.queryAppConfig(ApiRequestWrap.data(reqParam), source)
                .compose(CommonHandleResponse.transformer())
    }

}
