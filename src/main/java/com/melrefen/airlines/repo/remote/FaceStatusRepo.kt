/*
 * Requests face status by wrapping a FaceStatusRequest and calling faceStatus on the injected
 * HnaApiService.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceStatusRequest
import com.melrefen.airlines.repo.response.FaceStatusResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FaceStatusRepo(private val hnaApiService: HnaApiService) {

    /**
     * The result passes through ApiObservables.handle before being returned to the caller.
     */
    fun requestFaceStatus(request: FaceStatusRequest): Observable<ApiResponse<FaceStatusResponse>> =
        ApiObservables.handle(hnaApiService.faceStatus(ApiRequestWrap.data(request)))
}
