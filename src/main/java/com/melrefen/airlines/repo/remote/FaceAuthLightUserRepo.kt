/*
 * Submits a lite-user face image request through faceAuthLightUser on the injected HnaApiService.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceLiteUserImageRequest
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FaceAuthLightUserRepo(private val hnaApiService: HnaApiService) {

    /**
     * The request is wrapped with ApiRequestWrap.data, and the result passes through
     * ApiObservables.handle.
     */
    fun faceAuthLightUser(request: FaceLiteUserImageRequest): Observable<ApiResponse<FaceAuthLiteUserInfo>> =
        ApiObservables.handle(hnaApiService.faceAuthLightUser(ApiRequestWrap.data(request)))
}
