/*
 * Refreshes the current user's tags through UserRepo on the IO dispatcher, passing on the optional
 * Source from Params, which defaults to null.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdateUserTagsCase @Inject constructor(
    private val userRepo: UserRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdateUserTagsCase.Params>() {
    override suspend fun execute(params: Params) {
        // withContext suspends the caller until refreshUserTags finishes and rethrows any
        // exception it raises.
        return withContext(dispatcherProvider.io) {
            userRepo.refreshUserTags(params.source)
        }
    }

    data class Params(
        val source: Source? = null
    )
}
