/*
 * Thin wrapper over MessageDao: each method makes one DAO call and returns its result unchanged.
 */
package com.melrefen.airlines.data.repo.message

import com.melrefen.airlines.data.model.message.PushMessage
import javax.inject.Inject

/**
 * 消息读写持久化仓库类，使用{@link MessageDao}作为数据源操作
 */
class MessageDaoStore @Inject constructor(val messageDao: MessageDao) {
    /**
     * Counts messages whose time stamp is below id.
     */
    suspend fun findMessage(id: Long): Int? {
        return messageDao.findById(id)
    }

    suspend fun saveMessage(pushMessage: PushMessage) =
        messageDao.insertOrUpdate(pushMessage)

    suspend fun findMessagePage(id: Long, page: Int, size: Int): List<PushMessage> {
        return messageDao.findPage(id, page, size)
    }

    /**
     * Sets isUnRead to 0 on every row; nothing is removed.
     */
    suspend fun deleteAllMessages() {
        messageDao.deleteAll()
    }
}
