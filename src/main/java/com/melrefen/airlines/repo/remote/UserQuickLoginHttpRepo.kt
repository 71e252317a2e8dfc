/*
 * Runs the quick-login request in two ways. userQuickLogin starts it through the base class's
 * cancel-and-start methods, while userQuickLoginObserVable returns an Observable for the caller to
 * drive. Both build the same QuickLoginRequest from the five arguments, and both call
 * LoginSyncH5Case.sync with "quick" on each emitted response. Through the base class's cache
 * hooks, a response handed to putCache is saved in the login info store, and getCache never
 * supplies anything to read back.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.business.login.domains.LoginSyncH5Case
import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UserQuickLoginRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.request.QuickLoginRequest
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UserQuickLoginHttpRepo(
    private val loginSyncH5Case: LoginSyncH5Case = LoginSyncH5Case()
) : BaseRxRetrofitCacheHttpRepo<UserLoginInfo>(), UserQuickLoginRepo {
    override fun userQuickLogin(
        userName: String,
        password: String,
        isAuth: Boolean,
        authType: String,
        sign: String
    ) {
        // cancel(false) is called before prepareAndStart on every call to this method.
        cancel(false)
        prepareAndStart(
            AppComponent.apiService().quickLogin(
                ApiRequest(
                    QuickLoginRequest(
                        name = userName,
                        password = password,
                        isAuth = isAuth,
                        authType = authType,
                        sign = sign
                    )
                )
            ).doOnNext {
                // The block does not inspect the response, so the sync runs for every emitted
                // response, whatever its success flag says.
                LoginSyncH5Case.sync("quick")
            }
        )
    }

    /**
     * Returns null on every call, so no stored login is ever offered from this repo.
     */
    override fun getCache(): ApiResponse<UserLoginInfo>? {
        return null
    }

    override fun putCache(response: ApiResponse<UserLoginInfo>) {
        AppComponent.loginInfoStore().saveLoginInfo(response)
    }

    /**
     * Unlike userQuickLogin, nothing is cancelled or started here and putCache is not involved, so
     * saving the login is left to whoever subscribes.
     */
    override fun userQuickLoginObserVable(
        userName: String,
        password: String,
        isAuth: Boolean,
        authType: String,
        sign: String
    ): Observable<ApiResponse<UserLoginInfo>> {
        return ApiObservables.wrap(
            AppComponent.apiService().quickLogin(
                ApiRequest(
                    QuickLoginRequest(
                        name = userName,
                        password = password,
                        isAuth = isAuth,
                        authType = authType,
                        sign = sign
                    )
                )
            ).doOnNext {
                LoginSyncH5Case.sync("quick")
            }
        )
    }
}
