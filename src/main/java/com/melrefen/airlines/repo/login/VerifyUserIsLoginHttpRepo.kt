/*
 * Asks the server whether the user is logged in, handing the isLogin call to the base repo.
 */
package com.melrefen.airlines.repo.login

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.VerifyUserIsLoginRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class VerifyUserIsLoginHttpRepo : BaseRxRetrofitHttpRepo<Any>() {

    fun verifyUserIsLogin() {
        // Every call runs cancel(false) first, then builds and starts a new request.
        cancel(false)
        prepareAndStart(
            AppInjector.hnaApiService.isLogin(
                ApiRequest(
                    VerifyUserIsLoginRequest()
                )
            )
        )
    }
}
