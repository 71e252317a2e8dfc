/*
 * Logs in through AuthRepo.oneLogin with a process id, access token, telecom code and operator
 * company, plus an optional client type and source. It then runs LoginResultCase on the returned
 * LoginUser and waits for it before returning that user.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginOneLoginCase @Inject constructor(
    private val repo: AuthRepo,
    private val loginResultCase: LoginResultCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<LoginOneLoginCase.Params, LoginUser>() {

    /**
     * The arguments are passed by position, so their order must match oneLogin's parameter order.
     */
    override suspend fun doWork(params: Params): LoginUser = withContext(dispatcherProvider.io()) {
        repo.oneLogin(
            params.processId,
            params.accessToken,
            params.telecomCode,
            params.operatorCompany,
            params.clientType,
            params.source
        ).also {
            loginResultCase.executeAndAwait(it)
        }
    }

    /**
     * Differs from LoginMobOneLoginCase.Params by requiring telecomCode and a non-null
     * operatorCompany, and by adding clientType.
     */
    data class Params(
        val processId: String,
        val accessToken: String,
        val telecomCode: String,
        val operatorCompany: String,
        val clientType: String?,
        val source: Source?
    )
}
