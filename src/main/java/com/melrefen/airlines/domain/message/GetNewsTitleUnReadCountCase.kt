package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext

class GetNewsTitleUnReadCountCase(
    private val newsTitleDaoStore: NewsTitleDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<Any, Int>() {

    /**
     * The parameter is ignored; the count comes straight from findLatestTitles, run on the
     * dispatcher from io() instead of the caller's.
     */
    override suspend fun doWork(p: Any): Int {
        return withContext(dispatcherProvider.io()) {
            newsTitleDaoStore.findLatestTitles() ?: 0
        }
    }
}
