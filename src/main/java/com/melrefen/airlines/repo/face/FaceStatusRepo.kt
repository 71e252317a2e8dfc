/*
 * Queries face status: requestFaceStatus wraps the FaceStatusRequest with ApiRequestWrap.data,
 * calls the injected service's faceStatus, and returns the observable after handleResult.
 */
package com.melrefen.airlines.repo.face

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FaceStatusRequest
import com.melrefen.airlines.repo.response.FaceStatusResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable
import javax.inject.Inject

class FaceStatusRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {
    /**
     * Nothing is subscribed here, so the call is only made once a caller subscribes.
     */
    fun requestFaceStatus(request: FaceStatusRequest): Observable<ApiResponse<FaceStatusResponse>> {
        return handleResult(hnaApiService.faceStatus(ApiRequestWrap.data(request)))
    }
}
