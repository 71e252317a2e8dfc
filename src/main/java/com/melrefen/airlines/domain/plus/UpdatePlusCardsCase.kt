/*
 * Runs the repository's plus-card fetch on the IO dispatcher with the optional Source from Params.
 * Whatever fetchPlusCards returns is returned from execute unchanged.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.plus.PlusRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdatePlusCardsCase @Inject constructor(
    private val repo: PlusRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdatePlusCardsCase.Params>() {

    override suspend fun execute(params: Params) = withContext(dispatcherProvider.io) {
        repo.fetchPlusCards(params.source)
    }

    /**
     * A null source is passed to the repository as it is.
     */
    data class Params(val source: Source?)

}
