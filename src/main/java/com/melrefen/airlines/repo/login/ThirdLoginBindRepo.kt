/*
 * Sends a third-party bind-mobile request through HnaApiService rather than HnaApiServiceV2. It
 * uses the user-center BindMobileRequest model and does not save the returned login info.
 */
package com.melrefen.airlines.repo.login

import com.zalnolia.melrefen.business.user_center.login.model.BindMobileRequest
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class ThirdLoginBindRepo(private val hnaApiService: HnaApiService) {

    fun requestBindMobile(request: BindMobileRequest)
        : Observable<ApiResponse<UserLoginInfo>> {
        return handleResult(hnaApiService.thirdLoginBindMobile(ApiRequestWrap.data(request)))
    }
}
