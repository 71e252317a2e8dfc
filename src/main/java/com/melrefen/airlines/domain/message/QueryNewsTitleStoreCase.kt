package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

class QueryNewsTitleStoreCase @Inject constructor(
    private val newsTitleDaoStore: NewsTitleDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<String, List<NewsTitle>>() {

    /**
     * The string is passed unchanged as the lookup key. The query runs on the dispatcher from io()
     * rather than the caller's context.
     */
    override suspend fun doWork(p: String): List<NewsTitle> {
        return withContext(dispatcherProvider.io()) {
            newsTitleDaoStore.findTitlesByKey(p)
        }
    }
}
