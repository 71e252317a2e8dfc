/*
 * Asks the server whether the user is logged in, using the base class's cancel-and-start methods.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.VerifyUserIsLoginRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class VerifyUserIsLoginHttpRepo : BaseRxRetrofitHttpRepo<Any>() {

    fun verifyUserIsLogin(){
        cancel(false)
        // The request carries a VerifyUserIsLoginRequest built with no arguments. The method
        // returns Unit, so the result is available only through the base class.
        prepareAndStart(AppComponent.apiService().isLogin(ApiRequest(
            VerifyUserIsLoginRequest())))
    }


}
