/*
 * Logs a user in by phone number and password through the cache-aware base repo. Each emitted
 * reply also runs LoginSyncH5Case, getCache never supplies a stored response, and putCache hands
 * responses to the user info manager.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.business.login.domains.LoginSyncH5Case
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UR0002UserLoginRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.request.UserLoginRequest
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class UR0002UserLoginCacheHttpRepo(
        private val loginSyncH5Case: LoginSyncH5Case = LoginSyncH5Case()
) : BaseRxRetrofitCacheHttpRepo<UserLoginInfo>(), UR0002UserLoginRepo {

    override fun userLogin(
            phoneNumber: String,
            lastPassword: String,
            isRememberPhone: Boolean
    ) {
        cancel(false)
        prepareAndStart(
                AppComponent.apiService().login(ApiRequest(
                        UserLoginRequest(
                                phoneNumber,
                                lastPassword,
                                isRememberPhone
                        )
                )).doOnNext {
                    // doOnNext runs for every emitted response before downstream handling, with
                    // the fixed argument "password". It runs on replies whatever status they
                    // carry, and it is skipped on errors.
                    loginSyncH5Case("password")
                })
    }

    /**
     * Always returns null, so no stored login response is offered.
     */
    override fun getCache(): ApiResponse<UserLoginInfo>? {
        return null
    }

    /**
     * The star-typed response is handed to saveLoginInfo without being checked as UserLoginInfo.
     */
    override fun putCache(response: ApiResponse<*>) {
        AppComponent.userInfoManager().saveLoginInfo(response)
    }
}
