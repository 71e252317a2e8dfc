/*
 * Performs a quick login through LoginRepo from a token, openId, mobile, flight number and source.
 * Emissions go to LoginResultHandler.handle via doOnNext, then handleResult is applied.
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

class LoginQuickCase @Inject constructor(
    private val loginRepo: LoginRepo,
    private val resultHandler: LoginResultHandler,
) {
    operator fun invoke(
        token: String,
        openId: String,
        mobile: String,
        flightNumber: String,
        source: Source,
    ): Flow<RepoResult<ApiResponse<UserLoginInfo>>> =
        loginRepo.quickLogin(token, openId, mobile, flightNumber, source)
            .doOnNext(resultHandler::handle)
            .handleResult()
}
