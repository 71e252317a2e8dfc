package com.melrefen.airlines.data.repo.message

import androidx.room.Dao
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.message.PushMessage

/**
 * The message table, in the form of the checked-in MessageDao_Impl: findById counts the messages
 * older than a time stamp, findPage pages backwards from it, deleteAll marks every message read.
 */
@Dao
abstract class MessageDao : EntityDao<PushMessage>() {
    @Query("SELECT count(*) FROM message WHERE timeStamp < :timeStamp ")
    abstract suspend fun findById(timeStamp: Long): Int?

    @Query("SELECT * FROM message WHERE timeStamp < :timeStamp ORDER BY timeStamp DESC LIMIT :limit OFFSET :offset")
    abstract suspend fun findPage(timeStamp: Long, limit: Int, offset: Int): List<PushMessage>

    @Query("UPDATE message Set isUnRead = 0")
    abstract suspend fun deleteAll()
}
