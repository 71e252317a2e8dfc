/*
 * Calls the remote logout on the computation dispatcher and discards any exception it throws.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 远程登出会员，忽略失败
 */
class CloseLoginRemindCase @Inject constructor(
    private val authRepo: AuthRepo,
    private val dispatchers: CoroutinesDispatcherProvider,
) : UseCase<Unit>() {

    override suspend fun execute(param: Unit) {
        withContext(dispatchers.computation()) {
            // Failures are swallowed, so callers cannot tell whether the remote logout succeeded.
            runCatching {
                authRepo.logoutRemote()
            }
        }
    }
}
