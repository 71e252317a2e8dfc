/*
 * Wraps an SMS code verification request with ApiRequestWrap.data and sends it through
 * HnaApiService. It returns an observable of ApiResponse carrying VerifyCapchaInfo, after the base
 * repository's common transformer has been applied.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest
import com.melrefen.airlines.repo.response.VerifyCapchaInfo
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserSmsModel
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class VerifySmsCodeRepo(private val hnaApiService: HnaApiService) : BaseRxRetrofitHttpRepo<LiteUserSmsModel>() {
     fun requestVerify(request: VerifyCaptchaRequest): Observable<ApiResponse<VerifyCapchaInfo>> = hnaApiService.verifySmsCode(ApiRequestWrap.data(request)).compose(commonHandleTransformer())
}
