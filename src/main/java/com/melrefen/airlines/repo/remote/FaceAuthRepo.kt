/*
 * Sends a FaceImageRequest through faceAuth on the injected HnaApiService and returns the handled
 * Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceImageRequest
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FaceAuthRepo(private val hnaApiService: HnaApiService) {

    /**
     * Uses the same request and response types as forgetPwdFaceAuth but calls the faceAuth
     * endpoint.
     */
    fun faceAuth(request: FaceImageRequest): Observable<ApiResponse<FaceAuthInfo>> =
        ApiObservables.handle(hnaApiService.faceAuth(ApiRequestWrap.data(request)))
}
