/*
 * Gives callers a login API that forwards each call unchanged to LoginRemoteDataSource, so the
 * analytics tagging and login-info saving done there still apply. The default null values for
 * source, password, countryCode and token match the data source's. It has no wrappers for the
 * bind-mobile and WeChat bind-account calls.
 */
package com.melrefen.airlines.repo.login

import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest
import com.melrefen.airlines.repo.response.GetCaptchaInfo
import com.melrefen.airlines.repo.response.GetStateInfo
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class LoginRepo(private val loginRemoteDataSource: LoginRemoteDataSource) {

    fun createLiteUser(mobile: String, password: String) : Observable<ApiResponse<UserLoginInfo>> {
        // The request is built empty and then filled: only mobile and password are set, and every
        // other field keeps its default.
        val request = CreateLiteUserRequest()
        request.mobile = mobile
        request.password = password
        return loginRemoteDataSource.createLiteUser(request)
    }

    fun getQuickLoginVerifyCode(mobile: String): Observable<ApiResponse<GetCaptchaInfo>> {
        return loginRemoteDataSource.getQuickLoginVerifyCode(mobile)
    }

    fun login(userName: String,
              password: String,
              source: Source? = null): Observable<ApiResponse<UserLoginInfo>> {
        return loginRemoteDataSource.login(userName, password, source)
    }

    fun loginByThird(token: String,
                     account: String,
                     accountType: String): Observable<ApiResponse<UserLoginInfo>> {
        return loginRemoteDataSource.loginByThird(token, account, accountType)
    }

    fun logout(): Observable<ApiResponse<Any>> {
        return loginRemoteDataSource.logout()
    }

    /**
     * All six arguments are passed by position in the data source's order. Most are Strings, so
     * reordering either signature would swap values without a compile error.
     */
    fun oneLogin(mobile: String,
                 code: String,
                 token: String,
                 userName: String,
                 password: String? = null,
                 source: Source? = null):
        Observable<ApiResponse<UserLoginInfo>> {
        return loginRemoteDataSource.oneLogin(mobile, code, token, userName, password, source)
    }

    fun quickLogin(mobile: String,
                   code: String,
                   countryCode: String? = null,
                   token: String? = null,
                   source: Source? = null): Observable<ApiResponse<UserLoginInfo>> {
        return loginRemoteDataSource.quickLogin(mobile, code, countryCode, token, source)
    }

    fun wechatAuthCode(code: String): Observable<ApiResponse<GetStateInfo>> {
        return loginRemoteDataSource.wechatAuthCode(code)
    }
}
