/*
 * Logs in through a third-party platform by passing the platform, authorization code and optional
 * state to the repository. It then runs the login-result case on that user on the IO dispatcher
 * and returns the same LoginUser.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginThirdCase @Inject constructor(
    private val repo: AuthRepo,
    private val resultCase: LoginResultCase,
    private val dispatcher: CoroutinesDispatcherProvider,
) :  ResultUseCase<LoginThirdCase.Params, LoginUser>() {
    /**
     * state is nullable and is passed to the repository as given.
     */
    data class Params(
        val platform : String,
        val code : String,
        val state : String?
    )
    override suspend fun doWork(params: Params): LoginUser = withContext(dispatcher.io) {
        /**
         * The repository result is returned only after LoginResultCase has processed it.
         */
        repo.loginByThird(params.platform, params.code, params.state).also {
            resultCase.executeAndAwait(it)
        }
    }

}
