package com.melrefen.airlines.data.repo.message

import androidx.room.Dao
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.message.NewsTitle

@Dao
abstract class NewsTitleDao : EntityDao<NewsTitle>() {

    @Query("select * from news_title order by id desc")
    abstract suspend fun findAll(): List<NewsTitle>

    /**
     * As in findUnread, unRead = 0 marks a title as unread. The result is every unread title plus
     * the three newest ones, whatever their state, newest first.
     */
    @Query("select * from news_title where (unRead = 0) or (id in ( select id from news_title order by id desc limit 0, 3)) order by id desc")
    abstract suspend fun findLatest(): List<NewsTitle>

    @Query("select * from news_title where type = :type order by id desc")
    abstract suspend fun findByType(type: Int): List<NewsTitle>

    @Query("select * from news_title where title like '%' || :key || '%' order by id desc")
    abstract suspend fun findByKey(key: String): List<NewsTitle>

    @Query("select * from news_title where unRead = 0 order by id desc")
    abstract suspend fun findUnread(): List<NewsTitle>

    @Query("select * from news_title where id = :id")
    abstract suspend fun findById(id: Long): NewsTitle?

    @Query("delete from news_title")
    abstract suspend fun deleteAll()

    @Query("delete from news_title where id = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * A null or empty list writes nothing. title is not used, and no old rows are deleted here.
     */
    open suspend fun insertAndDeleteOldItems(title: String, pushMessages: List<NewsTitle>?) {
        pushMessages?.also {
            if (it.isNotEmpty()) {
                val unreadMessageSize = it[0].isUnRead
                "NoticeMessage: insertAndDeleteOldItems：${unreadMessageSize}"
                insertOrUpdateAll(it)
            }
        }
    }

    open suspend fun insertOrUpdateAll(pushMessages: List<NewsTitle>) {
        pushMessages.forEach {
            // Each item costs one lookup by id before insert or update, and the calls are not
            // grouped in a transaction here.
            if (findById(it.id) == null) insert(it) else update(it)
        }
    }

}
