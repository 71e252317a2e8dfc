/*
 * Clears every stored message through the message store, with the call moved onto the IO
 * dispatcher.
 */
package com.melrefen.airlines.domain.message

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.message.MessageDaoStore
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SetAllMessageReadCase @Inject constructor(
    private val messageDaoStore: MessageDaoStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<Any>() {

    /**
     * params has type Any and is never read, so any value, such as Unit, can be passed.
     */
    override suspend fun execute(params: Any) {
        withContext(dispatcherProvider.io()) {
            messageDaoStore.deleteAllMessages()
        }
    }
}
