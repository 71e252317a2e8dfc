/*
 * Reads and writes the news_title table through Room. The count queries report all titles or only
 * unread ones, and the list queries return rows newest createTime first. The @Transaction methods
 * save a list by inserting each title whose id has no row and updating the rest.
 */
package com.melrefen.airlines.data.repo.message

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.message.NewsTitle

/**
 * The news_title table, in the form of the checked-in NewsTitleDao_Impl: findAll and findLatest
 * count rows (all, unread), findByType caps the newest rows at its argument, deleteAll and
 * deleteById mark titles read.
 */
@Dao
abstract class NewsTitleDao : EntityDao<NewsTitle>() {

    @Query("SELECT count(*)  FROM news_title")
    abstract suspend fun findAll(): Int?

    @Query("SELECT count(*)  FROM news_title WHERE isUnRead = 1")
    abstract suspend fun findLatest(): Int?

    @Query("SELECT * FROM news_title ORDER BY createTime DESC LIMIT :type ")
    abstract suspend fun findByType(type: Int): List<NewsTitle>

    /**
     * Filters on categoryCode and, unlike findByType, returns all matching rows.
     */
    @Query("SELECT * FROM news_title WHERE categoryCode = :category ORDER BY createTime DESC")
    abstract suspend fun findByKey(category: String): List<NewsTitle>

    @Query("SELECT * FROM news_title ORDER BY createTime DESC")
    abstract suspend fun findUnread(): List<NewsTitle>

    /**
     * Null when no row has this id; insertOrUpdateAllItems relies on that null to choose insert.
     */
    @Query("SELECT * FROM news_title WHERE id = :id")
    abstract suspend fun findById(id: Long): NewsTitle?

    @Query("UPDATE news_title SET isUnRead = 0")
    abstract suspend fun deleteAll()

    @Query("UPDATE news_title SET isUnRead = 0 WHERE id = :id ")
    abstract suspend fun deleteById(id: Long)

    @Transaction
    open suspend fun insertAndDeleteOldItemsFor(title: String, pushMessages: List<NewsTitle>) {
        pushMessages?.also {
            // An empty list writes nothing; otherwise the whole list goes to
            // insertOrUpdateAllItems.
            if (it.isNotEmpty()) {
                val unreadMessageSize = it[0].isUnRead
                "NoticeMessage: insertAndDeleteOldItems：${unreadMessageSize}"
                insertOrUpdateAllItems(it)
            }
        }
    }

    @Transaction
    open suspend fun insertOrUpdateAllItems(pushMessages: List<NewsTitle>) {
        pushMessages.forEach {
            // Per item, one lookup then one write; e.g. ids 7 and 9 with only 7 stored give update
            // for 7 and insert for 9.
            if (findById(it.id) == null) insert(it) else update(it)
        }
    }

}
