/*
 * Loads one page of stored push messages on the io() dispatcher, passing the timestamp, page size
 * and offset from Params to findMessagePage in that order.
 */
package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.message.PushMessage
import com.melrefen.airlines.data.repo.message.MessageDaoStore
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class QueryAllMessageCase @Inject constructor(
    private val messageDaoStore: MessageDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<QueryAllMessageCase.Params, List<PushMessage>>() {

    /**
     * The three values are passed on unchanged, but their order here differs from
     * findMessagePage's argument order (timeStamp, pageSize, offset).
     */
    data class Params(val offset: Int, val timeStamp: Long, val pageSize: Int)

    override suspend fun doWork(p: Params): List<PushMessage> {
        return withContext(dispatcherProvider.io()) {
            messageDaoStore.findMessagePage(p.timeStamp, p.pageSize, p.offset)
        }
    }
}
