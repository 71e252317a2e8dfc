/*
 * Logs in with a name, password and source through LoginRepo. Each emission is passed to
 * LoginResultHandler.handle via doOnNext, and handleResult is applied before the flow is returned.
 */
package com.melrefen.airlines.domain.login

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.base.RepoResult
import com.melrefen.airlines.repo.login.LoginRepo
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginCase @Inject constructor(
    private val loginRepo: LoginRepo,
    private val resultHandler: LoginResultHandler,
) {
    operator fun invoke(
        loginName: String,
        password: String,
        source: Source,
    ): Flow<RepoResult<ApiResponse<UserLoginInfo>>> =
        loginRepo.login(loginName, password, source)
            .doOnNext(resultHandler::handle)
            .handleResult()
}
