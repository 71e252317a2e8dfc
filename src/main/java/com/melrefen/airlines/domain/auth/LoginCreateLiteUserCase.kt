/*
 * Creates a lite user for the given account on the IO dispatcher, passes the logged-in user to
 * LoginResultCase and returns it.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 创建精简用户并完成登录
 */
class LoginCreateLiteUserCase @Inject constructor(
    private val authRepo: AuthRepo,
    private val loginResultCase: LoginResultCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<LoginCreateLiteUserCase.Params, LoginUser>() {

    /**
     * riskToken may be null, and authLoginToken defaults to null, so callers can omit it.
     */
    data class Params(
        val account: String,
        val riskToken: String?,
        val authLoginToken: String? = null
    )

    override suspend fun doWork(params: Params): LoginUser {
        return withContext(dispatcherProvider.io) {
            // loginResultCase runs only after createLiteUser returns, so an exception from it
            // reaches the caller without that step.
            val loginUser = authRepo.createLiteUser(params.account, params.riskToken, params.authLoginToken)
            loginResultCase(loginUser)
            loginUser
        }
    }
}
