/*
 * Wraps each login and account-binding endpoint of HnaApiServiceV2 in an Observable. Each method
 * builds a request object from its arguments, wraps it with ApiRequestWrap.data, calls the
 * service, and passes the result through handleResult. The sign-in calls (password, one-step,
 * quick, lite-user creation and third-party login) attach a doOnNext. That doOnNext hands each
 * emitted response to saveLoginInfo on the login info manager from AppInjector before the
 * subscriber receives it. The code-request, logout and binding calls return the handled Observable
 * with no side effect.
 */
package com.melrefen.airlines.repo.login

import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest
import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.internal.H5Analytics
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiServiceV2
import com.melrefen.airlines.repo.request.GetStateRequest
import com.melrefen.airlines.repo.request.OneLoginRequest
import com.melrefen.airlines.repo.request.QuickLoginRequest
import com.melrefen.airlines.repo.request.QuickVerifyCodeRequest
import com.melrefen.airlines.api.model.auth.ThirdLoginRequest
import com.melrefen.airlines.repo.request.UserLoginRequest
import com.melrefen.airlines.repo.response.GetCaptchaInfo
import com.melrefen.airlines.repo.response.GetStateInfo
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import config.CacheConfig
import rx.Observable

class LoginRemoteDataSource(private val hnaApiService: HnaApiServiceV2) {

    fun login(userName:String,
              password:String,
              source:Source? = null): Observable<ApiResponse<UserLoginInfo>> {
        // The third constructor argument is fixed to true for every password login, while userName
        // and password are passed as given.
        val request = UserLoginRequest(userName, password, true)
        // doOnNext runs once per emitted response: it sets the "hna_login_type" analytics key to
        // "password" and saves the response. oneLogin, createLiteUser and loginByThird save the
        // response but set no login type.
        return handleResult(hnaApiService.login(ApiRequestWrap.data(request),source)).doOnNext { response ->
            CacheConfig.getInstance()
            H5Analytics.set("hna_login_type", "password")
            AppInjector.getLoginInfoManager().saveLoginInfo(response)
        }
    }

    /**
     * source, when given, is forwarded to the service call. password may stay null and is passed
     * into OneLoginRequest unchanged.
     */
    fun oneLogin(mobile: String,
                 code: String,
                 token: String,
                 userName: String,
                 password: String? = null,
                 source: Source? = null):
        Observable<ApiResponse<UserLoginInfo>> {
        val request = OneLoginRequest(mobile, code, token, userName, password)
        return handleResult(hnaApiService.oneLogin(ApiRequestWrap.data(request),source)).doOnNext { response ->
            AppInjector.getLoginInfoManager().saveLoginInfo(response)
        }
    }

    fun quickLogin(mobile: String,
                   code: String,
                   countryCode: String? = null,
                   token: String? = null,
                   source: Source? = null): Observable<ApiResponse<UserLoginInfo>> {
        // As in login, the third argument is fixed to true, and countryCode and token default to
        // null and are forwarded unchanged.
        val request = QuickLoginRequest(mobile, code, true, countryCode, token)
        return handleResult(hnaApiService.quickLogin(ApiRequestWrap.data(request),source)).doOnNext { response ->
            CacheConfig.getInstance()
            // Same side effects as login, with "quick" recorded as the login type.
            H5Analytics.set("hna_login_type", "quick")
            AppInjector.getLoginInfoManager().saveLoginInfo(response)
        }
    }

    fun createLiteUser(request: CreateLiteUserRequest): Observable<ApiResponse<UserLoginInfo>> {
        return handleResult(hnaApiService.createLiteUser(ApiRequestWrap.data(request))).doOnNext { response ->
            AppInjector.getLoginInfoManager().saveLoginInfo(response)
        }
    }

    /**
     * Only requests a code: there is no doOnNext, so nothing is saved from this response.
     */
    fun getQuickLoginVerifyCode(mobile: String): Observable<ApiResponse<GetCaptchaInfo>> {
        val request = QuickVerifyCodeRequest(mobile)
        return handleResult(hnaApiService.getQuickLoginVerifyCode(ApiRequestWrap.data(request)))
    }

    fun loginByThird(token: String,
                     account: String,
                     accountType: String): Observable<ApiResponse<UserLoginInfo>> {
        val request = ThirdLoginRequest(token, account, accountType)
        return handleResult(hnaApiService.loginByThird(ApiRequestWrap.data(request))).doOnNext { response ->
            AppInjector.getLoginInfoManager().saveLoginInfo(response)
        }
    }

    /**
     * Sends no request body and, unlike the sign-in calls, does not touch the login info manager.
     */
    fun logout(): Observable<ApiResponse<Any>> {
        return handleResult(hnaApiService.logout())
    }

    /**
     * Returns UserLoginInfo like the sign-in calls but has no doOnNext, so this response is not
     * passed to saveLoginInfo here.
     */
    fun thirdLoginBindMobile(request: BindMobileRequest):
        Observable<ApiResponse<UserLoginInfo>> {
        return handleResult(hnaApiService.thirdLoginBindMobile(ApiRequestWrap.data(request)))
    }

    /**
     * Wraps the single code in a GetStateRequest, and the result is a GetStateInfo rather than a
     * login result.
     */
    fun wechatAuthCode(code: String): Observable<ApiResponse<GetStateInfo>> {
        return handleResult(
            hnaApiService.wechatAuthCode(ApiRequestWrap.data(GetStateRequest(code))))
    }

    /**
     * Like thirdLoginBindMobile, the UserLoginInfo returned here is not handed to saveLoginInfo.
     */
    fun wechatBindAccount(request: BindAccountRequest):
        Observable<ApiResponse<UserLoginInfo>> {
        return handleResult(hnaApiService.wechatBindAccount(ApiRequestWrap.data(request)))
    }
}
