/*
 * Binds a mobile number through AuthRepo.netIdentityBindMobile on the io dispatcher. It feeds the
 * resulting LoginUser to LoginResultCase and waits for it, then returns the same user.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.api.model.auth.BindMobileRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginNetIdentityBindMobileCase @Inject constructor(
    private val repo: AuthRepo,
    private val loginResultCase: LoginResultCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<BindMobileRequest, LoginUser>() {
    override suspend fun doWork(request: BindMobileRequest): LoginUser = withContext(dispatcherProvider.io()) {
        repo.netIdentityBindMobile(request).also {
            // The user is returned only after this awaited call completes without throwing.
            loginResultCase.executeAndAwait(it)
        }
    }
}
