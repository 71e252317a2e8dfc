/*
 * Binds a mobile number for a user who registered through a third party and returns the resulting
 * LoginUser. The repository call and the follow-up login handling both run on the IO dispatcher.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 第三方注册用户完善手机号
 */
class LoginThirdBindMobileCase @Inject constructor(
    private val repo: AuthRepo,
    private val resultCase: LoginResultCase,
    private val dispatcher: CoroutinesDispatcherProvider,
) : ResultUseCase<BindMobileRequest, LoginUser>() {
    override suspend fun doWork(params: BindMobileRequest): LoginUser =
        withContext(dispatcher.io) {
            // The login-result case is awaited before doWork returns, and also keeps the
            // repository's LoginUser as the result.
            repo.thirdLoginBindMobile(params).also { loginUser ->
                resultCase.executeAndAwait(loginUser)
            }
        }

}
