/*
 * Logs in with an account number and PIN on the IO dispatcher, hands the resulting user to
 * LoginResultCase, then returns it.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 使用账号密码登录
 */
class LoginCase @Inject constructor(
    private val authRepo: AuthRepo,
    private val loginResultCase: LoginResultCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<LoginCase.Params, LoginUser>() {

    /**
     * source is optional and is passed through unchanged to AuthRepo.login.
     */
    data class Params(
        val number: String,
        val pin: String,
        val source: Source?,
    )

    override suspend fun doWork(params: Params): LoginUser {
        return withContext(dispatcherProvider.io) {
            // An exception thrown by login skips loginResultCase and propagates out of doWork.
            val loginUser = authRepo.login(params.number, params.pin, params.source)
            loginResultCase(loginUser)
            loginUser
        }
    }
}
