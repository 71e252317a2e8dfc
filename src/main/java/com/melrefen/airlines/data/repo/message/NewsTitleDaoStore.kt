/*
 * Gives callers suspend functions over NewsTitleDao. Each forwards to exactly one DAO method and
 * returns its result, so ordering, counting and the read flag behave as the DAO queries define
 * them.
 */
package com.melrefen.airlines.data.repo.message

import com.melrefen.airlines.data.model.message.NewsTitle
import javax.inject.Inject

class NewsTitleDaoStore @Inject constructor(private val newsTitleDao: NewsTitleDao) {
    suspend fun findAllTitles(): Int? {
        return newsTitleDao.findAll()
    }

    suspend fun findLatestTitles(): Int? {
        return newsTitleDao.findLatest()
    }

    /**
     * A null list makes no DAO call; a non-null one, even if empty, is handed on.
     */
    suspend fun insertAndDeleteOldTitles(title: String, pushMessages: List<NewsTitle>?) {
        pushMessages?.let { newsTitleDao.insertAndDeleteOldItemsFor(title, it) }
    }

    suspend fun insertOrUpdateTitles(pushMessages: List<NewsTitle>) {
        newsTitleDao.insertOrUpdateAllItems(pushMessages)
    }

    /**
     * type is a row cap: 3 returns the three newest titles.
     */
    suspend fun findTitlesByType(type: Int): List<NewsTitle> {
        return newsTitleDao.findByType(type)
    }

    suspend fun findTitlesByKey(key: String): List<NewsTitle> {
        return newsTitleDao.findByKey(key)
    }

    suspend fun findUnreadTitles(): List<NewsTitle> {
        return newsTitleDao.findUnread()
    }

    suspend fun deleteAllTitles() {
        newsTitleDao.deleteAll()
    }

    suspend fun deleteTitleById(id: Long) {
        newsTitleDao.deleteById(id)
    }
}
