/*
 * Runs the one-login request through LoginRepo with five string values and a source. Each emission
 * goes to LoginResultHandler.handle via doOnNext, then handleResult is applied.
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

class LoginOneLoginCase @Inject constructor(
    private val loginRepo: LoginRepo,
    private val resultHandler: LoginResultHandler,
) {
    operator fun invoke(
        value1: String,
        value2: String,
        value3: String,
        value4: String,
        value5: String,
        source: Source,
    ): Flow<RepoResult<ApiResponse<UserLoginInfo>>> =
        loginRepo.oneLogin(value1, value2, value3, value4, value5, source)
            .doOnNext(resultHandler::handle)
            .handleResult()
}
