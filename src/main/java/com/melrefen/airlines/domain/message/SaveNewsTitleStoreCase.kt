/*
 * Saves news titles for one category through the title store, with the store call run on the IO
 * dispatcher.
 */
package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext

class SaveNewsTitleStoreCase(
    private val newsTitleDaoStore: NewsTitleDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<SaveNewsTitleStoreCase.Params>() {

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()) {
            // The cast does not check element types, so callers must put only NewsTitle items in
            // titles.
            @Suppress("UNCHECKED_CAST")
            newsTitleDaoStore.insertAndDeleteOldTitles(params.category, params.titles as List<NewsTitle>)
        }
    }

    class Params(val category: String, val titles: List<*>)

}
