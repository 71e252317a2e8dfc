/*
 * Binds a third-party login to an account by sending a ThirdBindAccountRequest. It returns the
 * wrapped UserLoginInfo response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.melrefen.business.user_center.login.request.ThirdBindAccountRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * The API service is passed in through the constructor instead of being looked up from
 * AppComponent, so a caller or test can supply its own.
 */
class WechatBindAccountRepo(private val hnaApiService: HnaApiService) {

    fun requestBind(
        thirdBindAccountRequest: ThirdBindAccountRequest
    ): Observable<ApiResponse<UserLoginInfo>> {
        return ApiObservables.wrap(
            hnaApiService.thirdLoginBindAccount(
                ApiRequestWrap.data(
                    thirdBindAccountRequest
                )
            )
        )
    }
}
