/*
 * Submits a FaceOfficialImageRequest through faceAuthOfficial on the injected HnaApiService.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceOfficialImageRequest
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FaceAuthOfficialRepo(private val hnaApiService: HnaApiService) {

    /**
     * The request is wrapped with ApiRequestWrap.data, and the result passes through
     * ApiObservables.handle.
     */
    fun faceAuthOfficial(request: FaceOfficialImageRequest): Observable<ApiResponse<FaceAuthOfficialInfo>> =
        ApiObservables.handle(hnaApiService.faceAuthOfficial(ApiRequestWrap.data(request)))
}
