/*
 * Wraps the password check for a login name and adds side effects while passing every result on
 * unchanged. A success notifies the local login data source. A failure whose ApiThrowable carries
 * the account-lock error type calls the lock handler.
 */
package com.melrefen.airlines.domain.login

import com.melrefen.airlines.base.RepoResult
import com.melrefen.airlines.repo.login.CheckPasswordRepo
import com.melrefen.airlines.repo.login.LoginLocalDataSource
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CheckPasswordCase @Inject constructor(
    private val checkPasswordRepo: CheckPasswordRepo,
    private val loginLocalDataSource: LoginLocalDataSource,
    private val accountLockHandler: AccountLockHandler,
) {
    operator fun invoke(loginName: String): Flow<RepoResult<ApiResponse<Any?>>> {
        return checkPasswordRepo.check(loginName).map {
            // Other RepoResult variants reach the empty else branch and trigger nothing. So do
            // failures without an ApiThrowable or with a null errorType.
            when (it) {
                is RepoResult.Success -> {
                    loginLocalDataSource.onCheckPassword()
                }

                is RepoResult.Failure -> {
                    (it.throwable as? ApiThrowable)?.errorType?.let { errorType ->
                        if (errorType == "ET_cardLogin_accountLock") {
                            accountLockHandler.onAccountLock()
                        }
                    }
                }

                else -> {}
            }
            // The original result is returned from map, so collectors receive the same stream they
            // would without this case.
            it
        }
    }
}
