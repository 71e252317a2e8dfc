/*
 * Logs in with a NetIdentityRequest through AuthRepo.loginNetIdentity on the io dispatcher. It
 * hands the LoginUser to LoginResultCase, waits for it, and then returns the same user.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginNetIdentityCase @Inject constructor(
    private val repo: AuthRepo,
    private val loginResultCase: LoginResultCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<LoginNetIdentityCase.Params, LoginUser>() {

    /**
     * Unlike LoginNetIdentityAuthCase, this returns one LoginUser rather than a Flow, and it also
     * runs the LoginResultCase step.
     */
    override suspend fun doWork(params: Params): LoginUser = withContext(dispatcherProvider.io()) {
        repo.loginNetIdentity(params.request).also {
            loginResultCase.executeAndAwait(it)
        }
    }

    /**
     * Holds the request in a single-field type, which is the parameter type this ResultUseCase is
     * bound to.
     */
    data class Params(
        val request: NetIdentityRequest
    )
}
