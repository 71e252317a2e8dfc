/*
 * Runs the repo's family-list fetch on the injected IO dispatcher and forwards an optional Source.
 * The use case returns Unit, so any value the repo call produces is not passed back to the caller.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class FetchPlusFamilyListCase @Inject constructor(
    private val repo: PlusRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<FetchPlusFamilyListCase.Params>() {

    data class Params(
        val source: Source?,
    )

    /**
     * withContext moves the repo call off the caller's thread; a null source is forwarded
     * unchanged.
     */
    override suspend fun execute(params: Params): Unit = withContext(dispatcherProvider.io) {
        repo.fetchPlusFamilyList(params.source)
    }
}
