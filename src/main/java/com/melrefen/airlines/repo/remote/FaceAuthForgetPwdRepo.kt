/*
 * Sends a FaceImageRequest through forgetPwdFaceAuth on the injected HnaApiService and returns the
 * handled Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceImageRequest
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FaceAuthForgetPwdRepo(private val hnaApiService: HnaApiService) {

    /**
     * Uses the same FaceImageRequest and FaceAuthInfo types as FaceAuthRepo but calls a different
     * service method.
     */
    fun forgetPwdFaceAuth(request: FaceImageRequest): Observable<ApiResponse<FaceAuthInfo>> =
        ApiObservables.handle(hnaApiService.forgetPwdFaceAuth(ApiRequestWrap.data(request)))
}
