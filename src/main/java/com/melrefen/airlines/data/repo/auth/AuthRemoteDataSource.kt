/*
 * Calls the authentication endpoints of HnaApiServiceV2 and turns each reply into a result or a
 * thrown error. Most methods are suspend functions run inside withRetry, and they all use the same
 * checks in the same order. A failed HTTP status or a missing body throws HttpException. A body
 * whose isSuccess is false throws ApiThrowable. Otherwise the body goes through LoginUserMapper,
 * or is returned as it is. The class keeps no state apart from the two injected collaborators, so
 * calls do not depend on one another's order.
 */
package com.melrefen.airlines.data.repo.auth

import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest
import com.melrefen.airlines.api.model.auth.GetStateRequest
import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.api.model.auth.OneLoginRequest
import com.melrefen.airlines.api.model.auth.QuickLoginRequest
import com.melrefen.airlines.api.model.auth.QuickVerifyCodeRequest
import com.melrefen.airlines.api.model.auth.ThirdLoginRequest
import com.melrefen.airlines.api.model.auth.UserLoginRequest
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.mappers.LoginUserMapper
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Both dependencies come in through the constructor by injection. Each call uses them afresh, with
 * no caching or session held here.
 */
class AuthRemoteDataSource @Inject constructor(
    private val hnaApiService: HnaApiServiceV2,
    private val loginUserMapper: LoginUserMapper
) {

    /**
     * 登录用户
     * @param number String
     * @param pin String
     */
    suspend fun login(
        number: String,
        pin: String,
        source: Source?,
    ) = withRetry {
        // The third UserLoginRequest argument is always true for this call. The optional source is
        // passed through to the service as given.
        val response = hnaApiService.loginV2(
            UserLoginRequest(number, pin, true),
            source
        )
        // The HTTP status is checked first, so an error response never reaches body handling. A
        // successful status with a null body, such as an empty payload, is also reported as
        // HttpException built from the same response.
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        // Only a body that exists but carries a false isSuccess flag reaches here. ApiThrowable is
        // built from that body, so the server's reply travels with the error.
        if (!body.isSuccess) throw ApiThrowable(body)
        // The mapped user gets a default loginType only when the mapper left it null. For example,
        // null becomes "password", while a value the mapper already set is kept unchanged.
        loginUserMapper.map(body).let { user ->
            user.copy(loginType = user.loginType ?: "password")
        }
    }

    /**
     * 一键登录
     * @param processId String?
     * @param accessToken String?
     */
    suspend fun oneLogin(
        processId: String?,
        accessToken: String?,
        telecomCode: String?,
        operatorCompany: String?,
        clientType: String?,
        source: Source?,
    ) = withRetry {
        // All five parameters are passed by position, so their order must match the
        // OneLoginRequest constructor. Any of them may be null.
        val response = hnaApiService.oneLogin(
            OneLoginRequest(
                processId, accessToken, telecomCode, operatorCompany, clientType
            ),
            source
        )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        // Unlike login and quickLogin, no default loginType is filled in here. The mapper's result
        // is returned as it comes.
        loginUserMapper.map(body)
    }

    /**
     * 一键登录
     * @param processId String?
     * @param accessToken String?
     */
    suspend fun mobOneLogin(
        processId: String?,
        accessToken: String?,
        operatorCompany: String?,
        source: Source?,
    ) = withRetry {
        // Only the first two fields are passed by position and operatorCompany by name.
        // telecomCode and clientType therefore take whatever defaults OneLoginRequest declares.
        val response = hnaApiService.mobOneLogin(
            OneLoginRequest(processId, accessToken, operatorCompany = operatorCompany),
            source
        )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * 退出登录
     */
    suspend fun logout() = withRetry {
        // After the same three checks, logout returns the raw response body rather than a mapped
        // user.
        val response = hnaApiService.logout()
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        body
    }

    /**
     * 快速登录验证码
     * @param phoneNum String
     * @return Observable<*>
     */
    fun sendQuickLoginVerifyCode(phoneNum: String) =
        hnaApiService.getQuickLoginVerifyCode(QuickVerifyCodeRequest(phoneNum))
            .handleResult()

    /**
     * 快捷登录
     * @param account String
     * @param verifyCode String
     */
    suspend fun quickLogin(
        account: String,
        verifyCode: String,
        toBind: String?,
        openid: String?,
        source: Source?,
    ) = withRetry {
        // As in login, the third request argument is always true. toBind and openid are passed
        // through even when null.
        val response = hnaApiService.quickLoginV2(
            QuickLoginRequest(
                account,
                verifyCode,
                true,
                toBind,
                openid
            ), source
        )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        // If the mapper gives a null loginType, it becomes "quick"; any non-null value from the
        // mapper is kept.
        loginUserMapper.map(body).let { user ->
            user.copy(loginType = user.loginType ?: "quick")
        }
    }

    /**
     * 微信授权码
     * @param state String?
     * @return Observable<*>
     */
    fun wechatAuthCode(state: String?) =
        hnaApiService.wechatAuthCode(GetStateRequest(state)).handleResult()

    /**
     * 第三方登录
     * @param code String
     */
    suspend fun loginByThird(platform: String, code: String, state: String?) = withRetry {
        // Unlike login, oneLogin and quickLogin, this call passes no source to the service.
        val response =
            hnaApiService.loginByThird(ThirdLoginRequest(platform, code, state))
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * 微信绑定账户
     */
    suspend fun wechatBindAccount(
        bindMobileRequest: BindAccountRequest
    ) = withRetry {
        // The parameter is a BindAccountRequest despite its name. It is forwarded unchanged, and
        // the reply is mapped to a user.
        val response =
            hnaApiService.wechatBindAccount(
                bindMobileRequest
            )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * 轻享用户鉴权
     * @return Observable<*>
     */
    fun netIdentityAuth(request: NetIdentityRequest) =
        hnaApiService.netIdentityAuth(request).handleResult()

    /**
     * 创建轻享用户
     */
    suspend fun createLiteUser(
        request: CreateLiteUserRequest
    ) = withRetry {
        // The caller builds the whole CreateLiteUserRequest, and it is sent as is.
        val response = hnaApiService.createLiteUserV2(
            request
        )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * 轻享用户登录
     */
    suspend fun loginNetIdentity(request: NetIdentityRequest) = withRetry {
        // The same NetIdentityRequest type that netIdentityAuth takes is used here, but this call
        // goes through the suspend path with its checks.
        val response =
            hnaApiService.loginNetIdentity(request)
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * 轻享用户绑定账号
     */
    suspend fun netIdentityBindAccount(
        bindMobileRequest: BindAccountRequest
    ) = withRetry {
        // Same flow as wechatBindAccount, sent to the netIdentity bind endpoint instead.
        val response = hnaApiService.netIdentityBindAccount(
            bindMobileRequest
        )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * 轻享用户绑定手机号
     */
    suspend fun netIdentityBindMobile(
        bindMobileRequest: BindMobileRequest
    ) = withRetry {
        // Takes a BindMobileRequest; after the checks the reply is mapped to a user.
        val response = hnaApiService.netIdentityBindMobile(
            bindMobileRequest
        )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * 第三方登录绑定手机号
     */
    suspend fun thirdLoginBindMobile(
        bindMobileRequest: BindMobileRequest
    ) = withRetry {
        // Shares the request type and result mapping with netIdentityBindMobile and differs only
        // in the endpoint called.
        val response =
            hnaApiService.thirdLoginBindMobile(
                bindMobileRequest
            )
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        loginUserMapper.map(body)
    }

    /**
     * Like logout, this returns the checked body directly, with no user mapping.
     */
    suspend fun closeLoginRemind() = withRetry {
        val response = hnaApiService.closeLoginRemind()
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        if (body == null) throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        body
    }
}
