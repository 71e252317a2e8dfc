/*
 * Performs a third-party login. userThirdLogin builds a ThirdLoginRequest from the code,
 * third-party type and organisation name, then starts it through the base class's cancel-and-start
 * methods. Each emitted response triggers LoginSyncH5Case.sync with "third". The cache hooks read
 * nothing back and pass any response given to putCache on to the login info store.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.business.login.domains.LoginSyncH5Case
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UserThirdLoginRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.api.model.auth.ThirdLoginRequest
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class UserThirdLoginHttpRepo(
    private val loginSyncH5Case: LoginSyncH5Case = LoginSyncH5Case()
) : BaseRxRetrofitCacheHttpRepo<ApiResponse<UserLoginInfo>>(), UserThirdLoginRepo {
    /**
     * Always null, so no earlier login is offered from this repo.
     */
    override fun getCache(): ApiResponse<UserLoginInfo>? {
        return null
    }

    override fun putCache(response: ApiResponse<UserLoginInfo>) {
        AppComponent.loginInfoStore().saveLoginInfo(response)
    }

    override fun userThirdLogin(
        code: String,
        thirdType: String,
        orgName: String
    ) {
        cancel(false)
        prepareAndStart(
            AppComponent.apiService().loginByThird(
                ApiRequest(
                    ThirdLoginRequest(
                        code = code,
                        thirdType = thirdType,
                        orgName = orgName
                    )
                )
            ).doOnNext {
                // The response is not inspected, so the sync runs on every emission, whatever the
                // response reports.
                LoginSyncH5Case.sync("third")
            }
        )
    }
}
