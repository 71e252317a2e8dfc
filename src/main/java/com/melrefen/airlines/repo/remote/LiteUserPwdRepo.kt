/*
 * Wraps a lite-user set-password request with ApiRequestWrap.data and sends it through
 * HnaApiService. The resulting observable passes through the base repository's common transformer
 * before the caller subscribes.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo
import com.zalnolia.melrefen.main.face_detect.lite_user.model.SetPasswordRequest
import com.zalnolia.melrefen.main.face_detect.lite_user.model.SetPasswordResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class LiteUserPwdRepo(private val hnaApiService:HnaApiService):BaseRxRetrofitHttpRepo<SetPasswordResponse>() {
    fun requestSetPassword(request:SetPasswordRequest): Observable<ApiResponse<SetPasswordResponse>> = hnaApiService.liteUserSetPassword(ApiRequestWrap.data(request)).compose(commonHandleTransformer())
}
