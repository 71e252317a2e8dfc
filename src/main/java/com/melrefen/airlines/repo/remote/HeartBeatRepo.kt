/*
 * Sends a heartbeat request through an HnaApiService supplied in the constructor rather than taken
 * from AppComponent, and returns the queryHeartBeat call through ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.HeartbeatRequest
import com.melrefen.airlines.repo.response.HeartBeatResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class HeartBeatRepo(
    private val hnaApiService: HnaApiService,
) {
    /**
     * source defaults to null and is passed to queryHeartBeat as given, next to the request
     * wrapped by ApiRequestWrap.data.
     */
    fun queryHeartBeat(request: HeartbeatRequest,source: Source? = null): Observable<ApiResponse<HeartBeatResponse>> {
        return ApiObservables.handle(hnaApiService.queryHeartBeat(ApiRequestWrap.data(request),source))
    }
}
