/*
 * Declares Retrofit endpoints for login, account binding, identity authentication, passenger
 * invites, lottery results, live videos, a login-prompt setting and third-party authorization,
 * each a POST whose @Body object is serialized as the request body. Most calls are suspend
 * functions returning the raw Response, so a non-2xx reply arrives as a Response with an error
 * body instead of an exception, and callers must check it. The three Observable calls are RxJava 1
 * streams. Several login actions exist twice, once under a /v2 path and once without, taking the
 * same request types. The optional Source is attached as an OkHttp request tag keyed by its class,
 * and a null value attaches no tag.
 */
package com.melrefen.airlines.api.ms

import com.melrefen.airlines.api.Auth
import com.melrefen.airlines.api.BasePath
import com.melrefen.airlines.api.Extra
import com.melrefen.airlines.api.model.activity.LiveVideoData
import com.melrefen.airlines.api.model.activity.LotteryPrizeData
import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.melrefen.airlines.api.model.auth.GetStateInfo
import com.melrefen.airlines.api.model.auth.GetStateRequest
import com.melrefen.airlines.api.model.auth.NetIdentityAuthInfo
import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.api.model.auth.OneLoginRequest
import com.melrefen.airlines.api.model.auth.QuickLoginRequest
import com.melrefen.airlines.api.model.auth.QuickVerifyCodeRequest
import com.melrefen.airlines.api.model.auth.ThirdLoginRequest
import com.melrefen.airlines.api.model.auth.ThirdPartyAuthorizeInfo
import com.melrefen.airlines.api.model.auth.ThirdPartyAuthorizeRequest
import com.melrefen.airlines.api.model.auth.ThirdPartyAuthorizeSubmitResult
import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.api.model.auth.UserLoginRequest
import com.melrefen.airlines.api.model.book.InvitePassengerRequest
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

import rx.Observable

interface HnaApiServiceV2 {

    /**
     * 登录体系 2.0
     */
    //一键登录
    @POST("/common/auth/v2/oneLogin")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun mobOneLogin(@Body requestBody: OneLoginRequest, @Tag source: Source?):
        Response<ApiResponse<UserLoginInfo>>

    //登录
    @POST("/common/auth/v2/login")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun loginV2(@Body requestBody: UserLoginRequest, @Tag source: Source?):
        Response<ApiResponse<UserLoginInfo>>

    //验证码登录
    @POST("/common/auth/v2/quickLoginByVerifyCode")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun quickLoginV2(@Body requestBody: QuickLoginRequest, @Tag source: Source?):
        Response<ApiResponse<UserLoginInfo>>

    //创建轻量用户
    @POST("/common/auth/v2/createLightUser")
    @BasePath("/appum")
    suspend fun createLiteUserV2(@Body requestBody: CreateLiteUserRequest, @Tag source: Source? = null):
        Response<ApiResponse<UserLoginInfo>>
    /**
     * 微信登录
     */
    @POST("/common/auth/wechatAuthCode")
    @BasePath("/appum")
    fun wechatAuthCode(@Body requestBody: GetStateRequest): Observable<ApiResponse<GetStateInfo>>

    /**
     * Unlike most login calls it has no Source parameter, so Retrofit attaches no Source tag to
     * this request. It still carries the LOGIN agreement scene.
     */
    @POST("/common/auth/wechatCodeLogin")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun loginByThird(@Body requestBody: ThirdLoginRequest):
        Response<ApiResponse<UserLoginInfo>>

    @POST("/common/auth/wechatBindAccount")
    @BasePath("/appum")
    suspend fun wechatBindAccount(
        @Body requestBody: BindAccountRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<UserLoginInfo>>

    /**
     * Shares BindMobileRequest and the UserLoginInfo result with netIdentityBindMobile, so both
     * flows build the same body and only the path differs.
     */
    @POST("/common/auth/wechatBindMobile")
    @BasePath("/appum")
    suspend fun thirdLoginBindMobile(
        @Body requestBody: BindMobileRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<UserLoginInfo>>

    /**
     * 推荐登机
     */
    @POST("/common/member/passengerInvite")
    @BasePath("/appum")
    suspend fun passengerInvite(
        @Body requestBody: InvitePassengerRequest,
    ): Response<ApiResponse<Any?>>

    /**
     * 快速登录
     * 1.获取快速登录验证码
     * 2.使用验证码登录
     */
    @POST("/common/auth/getQuickLoginVerifyCode")
    @BasePath("/appum")
    fun getQuickLoginVerifyCode(@Body requestBody: QuickVerifyCodeRequest): Observable<ApiResponse<GetCaptchaInfo>>

    /**
     * Counterpart of quickLoginV2 on the path without /v2, sending the same QuickLoginRequest.
     * Here source has no default, so every caller must pass a value, even if it is null.
     */
    @POST("/common/auth/quickLoginByVerifyCode")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun quickLogin(@Body requestBody: QuickLoginRequest, @Tag source: Source?): Response<ApiResponse<UserLoginInfo>>

    @POST("/common/auth/logout")
    @BasePath("/appum")
    @Auth
    suspend fun logout(): Response<ApiResponse<Any?>>

    /**
     * 登录(一键登录,密码登录)
     */
    @POST("/common/auth/oneLogin")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun oneLogin(@Body requestBody: OneLoginRequest, @Tag source: Source?): Response<ApiResponse<UserLoginInfo>>

    /**
     * Sends the same UserLoginRequest as loginV2 but to the path without /v2. Both carry the LOGIN
     * agreement scene and take a Source that must be passed explicitly.
     */
    @POST("/common/auth/login")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun login(@Body requestBody: UserLoginRequest, @Tag source: Source?): Response<ApiResponse<UserLoginInfo>>

    @POST("/common/auth/createLightUser")
    @BasePath("/appum")
    suspend fun createLiteUser(@Body requestBody: CreateLiteUserRequest, @Tag source: Source?): Response<ApiResponse<UserLoginInfo>>

    /**
     * 互联网身份认证
     */
    @POST("/common/auth/netIdentityAuth")
    @BasePath("/appum")
    fun netIdentityAuth(@Body requestBody: NetIdentityRequest): Observable<ApiResponse<NetIdentityAuthInfo>>

    /**
     * Reuses the NetIdentityRequest type from netIdentityAuth, which returns NetIdentityAuthInfo
     * through an Observable. This call suspends instead, returns login info and takes no Source
     * tag parameter.
     */
    @POST("/common/auth/netIdentityLogin")
    @BasePath("/appum")
    @Extra(agreement = AgreementScene.LOGIN)
    suspend fun loginNetIdentity(@Body requestBody: NetIdentityRequest):
        Response<ApiResponse<UserLoginInfo>>

    /**
     * Net-identity account binding with the same body type and null-default Source as
     * wechatBindAccount; only the path differs.
     */
    @POST("/common/auth/netIdentityBindAccount")
    @BasePath("/appum")
    suspend fun netIdentityBindAccount(
        @Body requestBody: BindAccountRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<UserLoginInfo>>

    /**
     * Mirrors thirdLoginBindMobile with the same body and result types, posted to the net-identity
     * path.
     */
    @POST("/common/auth/netIdentityBindMobile")
    @BasePath("/appum")
    suspend fun netIdentityBindMobile(
        @Body requestBody: BindMobileRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<UserLoginInfo>>

    /**
     * 查询抽奖的状态明细
     */
    @POST("/activity/myWinningResult")
    @BasePath("/lottery")
    @Auth
    suspend fun fetchMyLotteryPrizes(@Tag source: Source?): Response<ApiResponse<LotteryPrizeData>>

    /**
     * 获取直播短视频列表
     */
    @POST("/vzan/auth/getVZanShortVideos")
    @BasePath("/live")
    suspend fun fetchLiveVideos(@Tag source: Source?): Response<ApiResponse<LiveVideoData>>

    /**
     * 屏蔽登录弹窗
     */
    @POST("/user/state/loginNoRemindSet")
    @BasePath("/appum")
    suspend fun closeLoginRemind(): Response<ApiResponse<Any?>>

    /**
     * 获取第三方登录授权信息
     */
    @POST("/user/authorize/authorizeInfo")
    @BasePath("/appum")
    @Auth
    suspend fun fetchThirdPartyAuthorizeInfo(@Body requestBody: ThirdPartyAuthorizeRequest,@Tag source: Source? = null): Response<ApiResponse<ThirdPartyAuthorizeInfo>>

    /**
     * 第三方授权或取消授权
     */
    @POST("/user/authorize/authOrCancel")
    @BasePath("/appum")
    @Auth
    suspend fun submitThirdPartyAuthorize(@Body requestBody: ThirdPartyAuthorizeRequest,@Tag source: Source? = null): Response<ApiResponse<ThirdPartyAuthorizeSubmitResult>>
}
