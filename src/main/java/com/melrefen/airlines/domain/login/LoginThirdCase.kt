/*
 * Logs in through a third-party token via LoginRepo.loginByThird. Emissions go to
 * LoginResultHandler.handle via doOnNext, followed by handleResult.
 */
package com.melrefen.airlines.domain.login

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.base.RepoResult
import com.melrefen.airlines.repo.login.LoginRepo
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginThirdCase @Inject constructor(
    private val loginRepo: LoginRepo,
    private val resultHandler: LoginResultHandler,
) {
    operator fun invoke(
        tokenId: String,
        openId: String,
        unionId: String?,
    ): Flow<RepoResult<ApiResponse<UserLoginInfo>>> =
        loginRepo.loginByThird(tokenId, openId, unionId)
            .doOnNext(resultHandler::handle)
            .handleResult()
}
