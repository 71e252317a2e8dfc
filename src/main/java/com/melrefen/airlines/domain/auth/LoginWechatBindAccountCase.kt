/*
 * Binds a WeChat login to an account using the given request and returns the resulting LoginUser.
 * It runs the login-result case on that user on the IO dispatcher before returning.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginWechatBindAccountCase @Inject constructor(
    private val repo: AuthRepo,
    private val resultCase: LoginResultCase,
    private val dispatcher: CoroutinesDispatcherProvider,
) :  ResultUseCase<BindAccountRequest, LoginUser>() {
    override suspend fun doWork(params: BindAccountRequest): LoginUser =
        withContext(dispatcher.io) {
            // The login-result case is awaited before the bound user is returned.
            repo.bindWechatAccount(params).also {
                resultCase.executeAndAwait(it)
            }
        }

}
