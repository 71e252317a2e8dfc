/*
 * Runs on the IO dispatcher. When the repository has no current card, it clears the cache and
 * stops. Otherwise it starts the family-list and no-show-record fetches concurrently, passing both
 * the caller's source, and returns once both finish.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoadPlus666RelatedDataCase @Inject constructor(
    val repo: PlusRepo,
    val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<LoadPlus666RelatedDataCase.Params>() {
    data class Params(
        val source: Source?
    )

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()) {
            // Without a current card there is nothing to load; only the cached data is dropped.
            if (repo.hasCurrentCard().not()) {
                repo.clearCache()
                return@withContext
            }
            // coroutineScope makes execute wait for both launches; if one fails, the other is
            // cancelled and the failure propagates to the caller.
            coroutineScope {
                launch {
                    repo.fetchPlusFamilyList(params.source)
                }
                launch {
                    repo.fetchPlusNoShowRecord(params.source)
                }
            }
        }
    }

    companion object
}
