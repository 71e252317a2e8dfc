/*
 * Loads the user's member point through the user repository on the IO dispatcher, passing the
 * source through unchanged. Whatever getMemberPoint returns is discarded, so callers only wait for
 * it to complete.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdateUserMemberPointCase @Inject constructor(
    private val userRepo: UserRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdateUserMemberPointCase.Params>() {

    /**
     * A null source is handed straight to getMemberPoint; this case adds no default.
     */
    data class Params(
        val source: Source?
    )

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io) {
            userRepo.getMemberPoint(params.source)
        }
    }
}
