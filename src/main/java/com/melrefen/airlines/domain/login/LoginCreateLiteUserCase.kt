/*
 * Creates a lite user from a name and identity number through LoginRepo. Each emission goes to
 * LoginResultHandler.handle via doOnNext, then handleResult is applied.
 */
package com.melrefen.airlines.domain.login

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.base.RepoResult
import com.melrefen.airlines.repo.login.LoginRepo
import com.melrefen.airlines.repo.response.UserLoginInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginCreateLiteUserCase @Inject constructor(
    private val loginRepo: LoginRepo,
    private val resultHandler: LoginResultHandler
) {
    operator fun invoke(
        liteUserName: String,
        identityNo: String,
    ): Flow<RepoResult<ApiResponse<UserLoginInfo>>> =
        loginRepo.createLiteUser(liteUserName, identityNo)
            .doOnNext(resultHandler::handle)
            .handleResult()
}
