/*
 * Loads the current user from the repository on the IO dispatcher, forwarding the refresh, cache,
 * source and scope options unchanged. A null result becomes a NoSuchElementException, so a
 * successful call always yields a user.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.model.user.UserInfoScope
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetUserCase @Inject constructor(
    val userRepo: UserRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<GetUserCase.Params, User>() {
    /**
     * By default there is no forced refresh, the cache is allowed, there is no source and the
     * scope is profile-only.
     */
    data class Params(
        val forceRefresh: Boolean = false,
        val useCache: Boolean = true,
        val source: Source? = null,
        val scope: UserInfoScope = UserInfoScope.PROFILE_ONLY
    )

    override suspend fun doWork(params: Params): User = withContext(dispatcherProvider.io()) {
        /**
         * When obtainUser returns null, the call throws NoSuchElementException instead of
         * returning null.
         */
        userRepo.obtainUser(
            forceRefresh = params.forceRefresh,
            useCache = params.useCache,
            source = params.source,
            scope = params.scope
        ) ?: throw NoSuchElementException("no user")
    }
}
