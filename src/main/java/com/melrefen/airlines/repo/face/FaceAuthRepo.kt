/*
 * Posts a FaceImageRequest to the service's faceAuth endpoint, wrapped with ApiRequestWrap.data
 * and passed through handleResult, yielding an ApiResponse of FaceAuthInfo.
 */
package com.melrefen.airlines.repo.face

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceImageRequest
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable
import javax.inject.Inject

class FaceAuthRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {
    /**
     * It takes the same request and response types as forgetPwdFaceAuth but calls a different
     * endpoint.
     */
    fun faceAuth(request: FaceImageRequest): Observable<ApiResponse<FaceAuthInfo>> {
        return handleResult(hnaApiService.faceAuth(ApiRequestWrap.data(request)))
    }
}
