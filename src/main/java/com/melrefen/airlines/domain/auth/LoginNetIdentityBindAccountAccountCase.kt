/*
 * Binds an account through AuthRepo.netIdentityBindAccount on the io dispatcher. It then runs
 * LoginResultCase on the returned LoginUser and waits for it before returning that user.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.api.model.auth.BindAccountRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginNetIdentityBindAccountAccountCase @Inject constructor(
    private val repo: AuthRepo,
    private val loginResultCase: LoginResultCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<BindAccountRequest, LoginUser>() {
    override suspend fun doWork(request: BindAccountRequest): LoginUser = withContext(dispatcherProvider.io()) {
        repo.netIdentityBindAccount(request).also {
            // The also block passes the repository result through unchanged. If this step throws,
            // the bind result never reaches the caller.
            loginResultCase.executeAndAwait(it)
        }
    }
}
