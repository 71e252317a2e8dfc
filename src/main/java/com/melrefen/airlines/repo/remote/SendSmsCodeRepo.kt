/*
 * Wraps an SMS code request with ApiRequestWrap.data and sends it through HnaApiService. The
 * observable is cast to ApiResponse<Any>, so callers get an untyped payload, and then passes
 * through the base repository's common transformer.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserSmsModel
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class SendSmsCodeRepo(private val hnaApiService:HnaApiService):BaseRxRetrofitHttpRepo<LiteUserSmsModel>() {
    @Suppress("UNCHECKED_CAST")
    fun requestSend(request:GetCaptchaRequest): Observable<ApiResponse<Any>> = (hnaApiService.sendSmsCode(ApiRequestWrap.data(request)) as Observable<ApiResponse<Any>>).compose(commonHandleTransformer())
}
