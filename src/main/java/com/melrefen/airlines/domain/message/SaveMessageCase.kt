package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.message.PushMessage
import com.melrefen.airlines.data.repo.message.MessageDaoStore
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

class SaveMessageCase @Inject constructor(
    private val messageDaoStore: MessageDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<PushMessage, Long>() {

    /**
     * Returns whatever Long saveMessage yields, unchanged. The write runs on the dispatcher from
     * io() rather than the caller's context.
     */
    override suspend fun doWork(p: PushMessage): Long {
        return withContext(dispatcherProvider.io()) {
            messageDaoStore.saveMessage(p)
        }
    }
}
