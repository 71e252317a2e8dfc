/*
 * Deletes one news title, chosen by its Long id, through the title store on the IO dispatcher.
 */
package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext

class UpdateNewsTitleStoreCase(
    private val newsTitleDaoStore: NewsTitleDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<Long>() {

    /**
     * params is the title id and is passed straight to deleteTitleById; this code makes no check
     * that such a title exists.
     */
    override suspend fun execute(params: Long) {
        withContext(dispatcherProvider.io()) {
            newsTitleDaoStore.deleteTitleById(params)
        }
    }
}
