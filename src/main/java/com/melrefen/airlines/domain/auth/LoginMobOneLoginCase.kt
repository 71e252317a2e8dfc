/*
 * Logs a user in through AuthRepo.mobOneLogin with a process id, access token, optional operator
 * company and optional source. It then passes the returned LoginUser to LoginResultCase and waits
 * for that step before handing the same user back.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginMobOneLoginCase @Inject constructor(
    private val repo: AuthRepo,
    private val loginResultCase: LoginResultCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<LoginMobOneLoginCase.Params, LoginUser>() {

    /**
     * Both the repository call and the LoginResultCase step run inside this io context. An
     * exception from either propagates, and no user is returned.
     */
    override suspend fun doWork(params: Params): LoginUser = withContext(dispatcherProvider.io()) {
        repo.mobOneLogin(
            params.processId,
            params.accessToken,
            params.operatorCompany,
            params.source
        ).also {
            loginResultCase.executeAndAwait(it)
        }
    }

    /**
     * Unlike LoginOneLoginCase.Params, there is no telecomCode or clientType here, and
     * operatorCompany may be null.
     */
    data class Params(
        val processId: String,
        val accessToken: String,
        val operatorCompany: String?,
        val source: Source?
    )
}
