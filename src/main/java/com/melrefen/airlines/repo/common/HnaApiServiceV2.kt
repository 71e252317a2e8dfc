/*
 * Declares a Retrofit interface for the account sign-in endpoints: verification-code, one-login,
 * password and WeChat login, account and mobile binding, light user creation and logout. Every
 * method POSTs an ApiRequest body under the same BasePath value and returns an RxJava 1 Observable
 * of ApiResponse. Most calls returning UserLoginInfo take an optional Source as a Retrofit @Tag,
 * which rides on the OkHttp request rather than in the body. Only logout is marked with the
 * runtime-retained Auth annotation.
 */
package com.melrefen.airlines.repo.common

import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag
import com.melrefen.airlines.api.BasePath
import com.melrefen.airlines.repo.request.GetStateRequest
import com.melrefen.airlines.repo.request.OneLoginRequest
import com.melrefen.airlines.repo.request.QuickLoginRequest
import com.melrefen.airlines.repo.request.QuickVerifyCodeRequest
import com.melrefen.airlines.api.model.auth.ThirdLoginRequest
import com.melrefen.airlines.repo.request.UserLoginRequest
import com.melrefen.airlines.repo.response.GetCaptchaInfo
import com.melrefen.airlines.repo.response.GetStateInfo
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

interface HnaApiServiceV2 {

    @BasePath("/appum")
    @POST("/common/auth/getQuickLoginVerifyCode")
    fun getQuickLoginVerifyCode(@Body request: ApiRequest<QuickVerifyCodeRequest>): Observable<ApiResponse<GetCaptchaInfo>>

    /**
     * The source parameter defaults to null, so Kotlin callers may omit it. When a Source is
     * given, Retrofit stores it as the request's tag under the Source type instead of serializing
     * it.
     */
    @BasePath("/appum")
    @POST("/common/auth/quickLoginByVerifyCode")
    fun quickLogin(
        @Body request: ApiRequest<QuickLoginRequest>,
        @Tag source: Source? = null
    ): Observable<ApiResponse<UserLoginInfo>>

    @BasePath("/appum")
    @POST("/common/auth/oneLogin")
    fun oneLogin(
        @Body request: ApiRequest<OneLoginRequest>,
        @Tag source: Source? = null
    ): Observable<ApiResponse<UserLoginInfo>>

    @BasePath("/appum")
    @POST("/common/auth/login")
    fun login(
        @Body request: ApiRequest<UserLoginRequest>,
        @Tag source: Source? = null
    ): Observable<ApiResponse<UserLoginInfo>>

    @Auth
    @BasePath("/appum")
    @POST("/common/auth/logout")
    fun logout(@Body request: ApiRequest<Any> = ApiRequestWrap.emptyData()): Observable<ApiResponse<Any>>

    // 三方登陆为微信
    @BasePath("/appum")
    @POST("/common/auth/wechatCodeLogin")
    fun loginByThird(@Body request: ApiRequest<ThirdLoginRequest>): Observable<ApiResponse<UserLoginInfo>>

    @BasePath("/appum")
    @POST("/common/auth/wechatBindMobile")
    fun thirdLoginBindMobile(
        @Body request: ApiRequest<BindMobileRequest>,
        @Tag source: Source? = null
    ): Observable<ApiResponse<UserLoginInfo>>

    @BasePath("/appum")
    @POST("/common/auth/wechatBindAccount")
    fun wechatBindAccount(
        @Body request: ApiRequest<BindAccountRequest>,
        @Tag source: Source? = null
    ): Observable<ApiResponse<UserLoginInfo>>

    @BasePath("/appum")
    @POST("/common/auth/wechatAuthCode")
    fun wechatAuthCode(@Body request: ApiRequest<GetStateRequest>): Observable<ApiResponse<GetStateInfo>>

    /**
     * The Kotlin name createLiteUser differs from the server path createLightUser, so search by
     * path when tracing this call.
     */
    @BasePath("/appum")
    @POST("/common/auth/createLightUser")
    fun createLiteUser(
        @Body request: ApiRequest<CreateLiteUserRequest>,
        @Tag source: Source? = null
    ): Observable<ApiResponse<UserLoginInfo>>
}
