/*
 * Sends a BindMobileRequest to the thirdLoginBindMobile endpoint through the injected service and
 * returns the UserLoginInfo reply as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.melrefen.business.user_center.login.model.BindMobileRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class ThirdLoginBindRepo(
    private val hnaApiService: HnaApiService
) {
    /**
     * The reply carries UserLoginInfo, but nothing is saved here, unlike
     * UR0002UserLoginCacheHttpRepo.putCache.
     */
    fun requestBindMobile(request: BindMobileRequest): Observable<ApiResponse<UserLoginInfo>> {
        return hnaApiService.thirdLoginBindMobile(ApiRequestWrap.data(request)).observe()
    }
}
