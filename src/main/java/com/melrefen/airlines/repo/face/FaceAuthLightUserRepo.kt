/*
 * Runs face authentication with a FaceLiteUserImageRequest: faceAuthLightUser wraps it via
 * ApiRequestWrap.data, calls the injected service's faceAuthLightUser, and returns handleResult's
 * observable typed FaceAuthLiteUserInfo.
 */
package com.melrefen.airlines.repo.face

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceLiteUserImageRequest
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable
import javax.inject.Inject

class FaceAuthLightUserRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {
    fun faceAuthLightUser(request: FaceLiteUserImageRequest): Observable<ApiResponse<FaceAuthLiteUserInfo>> {
        return handleResult(hnaApiService.faceAuthLightUser(ApiRequestWrap.data(request)))
    }
}
