/*
 * Runs face authentication with a FaceOfficialImageRequest: faceAuthOfficial wraps it via
 * ApiRequestWrap.data, calls the injected service's faceAuthOfficial, and returns handleResult's
 * observable typed FaceAuthOfficialInfo.
 */
package com.melrefen.airlines.repo.face

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceOfficialImageRequest
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable
import javax.inject.Inject

class FaceAuthOfficialRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {
    fun faceAuthOfficial(request: FaceOfficialImageRequest): Observable<ApiResponse<FaceAuthOfficialInfo>> {
        // The response type differs from the other face repos, so callers read
        // FaceAuthOfficialInfo from the ApiResponse data.
        return handleResult(hnaApiService.faceAuthOfficial(ApiRequestWrap.data(request)))
    }
}
