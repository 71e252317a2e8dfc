/*
 * Submits a lite-user face real-name authentication request through an HnaApiService given in the
 * constructor. The request is wrapped with ApiRequestWrap.data, and the liteUserFaceRealNameAuth
 * call is returned through ApiObservables.handle as an Observable of ApiResponse.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthRequest
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class LiteUserFaceRealNameAuthRepo(
    private val hnaApiService: HnaApiService,
) {

    fun liteUserFaceRealNameAuth(request: LiteUserAuthRequest): Observable<ApiResponse<LiteUserAuthResult>> {
        return ApiObservables.handle(hnaApiService.liteUserFaceRealNameAuth(ApiRequestWrap.data(request)))
    }
}
