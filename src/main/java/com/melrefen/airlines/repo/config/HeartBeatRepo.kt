/*
 * Sends a heartbeat to the server. The request is wrapped by ApiRequestWrap.data, sent through
 * HnaApiService.queryHeartBeat with an optional Source, and the resulting Observable is
 * post-processed by handleResult before being returned unsubscribed.
 */
package com.melrefen.airlines.repo.config

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.HeartbeatRequest
import com.melrefen.airlines.repo.response.HeartBeatResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import rx.Observable

class HeartBeatRepo @Inject constructor(
    private val hnaApiService: HnaApiService,
) {

    /**
     * 请求
     * @param reqParam 请求参数
     * @param source 请求来源
     * @return 服务器返回信息
     */
    fun queryHeartBeat(reqParam: HeartbeatRequest, source: Source? = null): Observable<ApiResponse<HeartBeatResponse>> {
        return hnaApiService.queryHeartBeat(ApiRequestWrap.data(reqParam), source)
            .handleResult()
    }

}
