/*
 * Wraps the repository's password-check flow, adding side effects per result while re-emitting
 * every value unchanged.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.melrefen.airlines.repo.login.CheckPasswordRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CheckPasswordCase @Inject constructor(
    private val repo: CheckPasswordRepo,
    private val preferencesStore: UserPreferencesDataStore,
    private val logoutCase: LogoutCase,
) {

    fun checkPassword(password: String): Flow<Result<ApiResponse<Any>>> {
        return repo.check(password).map {
            when (it) {
                is Result.Success<*> -> {
                    // A successful check is recorded in the user preferences store.
                    preferencesStore.onCheckPassword()
                }

                is Result.Error -> {
                    // Only an ApiThrowable with this error type triggers logout, awaited inside
                    // map so the Error is emitted after logout finishes; other errors pass
                    // through.
                    when ((it.throwable as? ApiThrowable)?.errorType) {
                        "ET_cardLogin_accountLock" -> {
                            logoutCase.executeAndAwait(Unit)
                        }
                    }
                }

                Result.Loading -> Unit
            }
            // Every result, Loading included, is emitted as received.
            it
        }
    }
}
