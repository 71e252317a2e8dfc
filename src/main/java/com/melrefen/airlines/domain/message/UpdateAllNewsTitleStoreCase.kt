/*
 * Deletes all news titles through the title store's deleteAllTitles, run on the IO dispatcher.
 */
package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext

class UpdateAllNewsTitleStoreCase(
    private val newsTitleDaoStore: NewsTitleDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<Any>() {

    /**
     * params is never read, so any value can be passed.
     */
    override suspend fun execute(params: Any) {
        withContext(dispatcherProvider.io()) {
            newsTitleDaoStore.deleteAllTitles()
        }
    }

}
