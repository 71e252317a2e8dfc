package com.melrefen.airlines.data.repo.message

import androidx.room.Dao
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.message.PushMessage

/**
 * findPage returns rows with id below :id, newest first; page counts from 0, so page 1 at size 20
 * skips 20 rows.
 */
@Dao
abstract class MessageDao : EntityDao<PushMessage>() {

    @Query("select * from push_message where id = :id")
    abstract suspend fun findById(id: Long): PushMessage?

    @Query("select * from push_message where id < :id order by id desc limit :size offset :page * :size")
    abstract suspend fun findPage(id: Long, page: Int, size: Int): List<PushMessage>

    @Query("delete from push_message")
    abstract suspend fun deleteAll()
}
