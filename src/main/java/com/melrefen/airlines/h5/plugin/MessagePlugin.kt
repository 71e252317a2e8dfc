/*
 * Serves the loadMessages async call from the H5 page. It reads the page size, page number and
 * timestamp from a JSON request, rebuilds a page list for that timestamp from the stored message
 * count, then fetches one page of messages and returns them with that page's descriptor in a
 * success response. The DAO store comes from the Hilt singleton graph in onCreate, so onCreate
 * must run before any call. The page list is rebuilt on every request, and any exception becomes a
 * runtime error response.
 */
package com.melrefen.airlines.h5.plugin

import com.melrefen.airlines.data.model.message.PushMessage
import com.melrefen.airlines.data.repo.message.MessageDaoStore
import com.melrefen.airlines.h5.bridge.H5Host
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.zalnolia.hnairlib.bean.BeanEntity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

/**
 * 消息
 */
internal class MessagePlugin : BasePlugin() {
    private lateinit var messageDaoStore: MessageDaoStore
    private val mCachePageInfoMap = mutableMapOf<String, List<PageInfo>>()

    /**
     * Counts the messages for the timestamp and caches one PageInfo per page under the timestamp
     * string. It returns false when the count is null or zero, and the caller then reports that no
     * message was read.
     */
    private suspend fun checkCache(timestamp: Long, pageSize: Int): Boolean {
        val total = messageDaoStore.findMessage(timestamp) ?: 0
        if (total == 0) return false
        val list = LinkedList<PageInfo>()
        // For a total of 23 and a pageSize of 10, pageCount is 3. The loop adds pages 1 and 2 with
        // size 10, and the last entry is page 3 with size 23 - 20 = 3.
        val pageCount = Math.ceil(total * 1.0 / pageSize).toInt()
        var currentPageCount = 1
        for (i in currentPageCount until pageCount) {
            currentPageCount = i
            list.add(PageInfo(pageCount, total, pageSize, currentPageCount))
        }
        list.add(PageInfo(pageCount, total, total - ((pageCount - 1) * pageSize), pageCount))
        // The entry for this timestamp is replaced, so an earlier request's page list never
        // survives.
        mCachePageInfoMap.remove(timestamp.toString())
        mCachePageInfoMap[timestamp.toString()] = list
        return true
    }

    private fun getCachedList(timeStamp: Long): List<PageInfo>? {
        return if (mCachePageInfoMap.containsKey(timeStamp.toString())) {
            mCachePageInfoMap[timeStamp.toString()]
        } else {
            null
        }
    }

    private fun getCachedPageInfo(timeStamp: Long, page: Int): PageInfo? {
        val list = getCachedList(timeStamp)
        // Pages are 1-based. A page past the end gives null, but a page of 0 or less indexes below
        // zero and throws, which handleMessage turns into an error response.
        if (list == null || list.isEmpty() || page > list.size) return null
        return list[page - 1]
    }

    private suspend fun handleMessage(params: JSONArray): String {
        return try {
            // The first argument is a JSON string, not an object. A missing pageSize or page makes
            // getInt throw, and timeStamp defaults to 0 when absent.
            val jsonObject = JSONObject(params.getString(0))
            val pageSize = jsonObject.getInt("pageSize")
            val currentPage = jsonObject.getInt("page")
            if (jsonObject.has("cid")) {
                jsonObject.getString("cid")
            }
            val timeStamp = jsonObject.optLong("timeStamp")
            if (!checkCache(timeStamp, pageSize)) {
                return H5Response.runtimeError("error, no message read")
            }
            // This is the row offset, so page 3 with pageSize 10 starts at 20.
            val start = (currentPage - 1) * pageSize
            val daoMessages: List<PushMessage> =
                messageDaoStore.findMessagePage(timeStamp, pageSize, start)
            // page info
            val pageInfo = getCachedPageInfo(timeStamp, currentPage)
            // The cached entry keeps its own pageSize: the last page carries the remainder.
            if (pageInfo != null) {
                pageInfo.currentPage = currentPage
            }
            // response data
            if (pageInfo != null) {
                H5Response.success(
                    ResultInfo(daoMessages, pageInfo)
                )
            } else H5Response.runtimeError("error, no pageInfo read")
        } catch (e: Exception) {
            // Every parse, DAO or index failure ends here, with the exception text in the message.
            H5Response.runtimeError("error, exception occurred:$e")
        }
    }

    override fun onCreate(h5Host: H5Host) {
        super.onCreate(h5Host)
        val context = context.applicationContext
        val entryPoint =
            EntryPointAccessors.fromApplication(context, MessageEntryPoint::class.java)
        // This fills the lateinit field, which must be set before handleMessage touches it.
        messageDaoStore = entryPoint.messageDaoStore
    }

    /**
     * Any action other than loadMessages is ignored, and no callback is made for it.
     */
    override fun onHandleAsyncCall(action: String, args: JSONArray, callback: CallbackContext) {
        if (ACTION_LOAD_MESSAGES == action) {
            asyncResult(callback) {
                handleMessage(args)
            }
        }
    }

    /**
     * This is serialized into the response. pageSize holds the item count of this page, which is
     * smaller on the last page.
     */
    internal class PageInfo(
        val pageCount: Int = 0,
        val total: Int = 0,
        var pageSize: Int = 0,
        var currentPage: Int = 0
    ) : BeanEntity()

    /**
     * status is never set here, so it stays 0.
     */
    internal class ResultInfo(
        val messages: List<PushMessage>? = null,
        val pageInfo: PageInfo? = null,
        var status: Int = 0
    ) : BeanEntity()

    /**
     * This lets the plugin, which Hilt does not construct, pull the singleton MessageDaoStore.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MessageEntryPoint {
        val messageDaoStore: MessageDaoStore
    }

    companion object {
        const val CODE_RE_NODATA = 0
        const val CODE_RE_EXCEPTION = -1
        const val CODE_RE_NORMAL = 1
        const val CODE_RE_NOMORE = 2
        const val ACTION_LOAD_MESSAGES = "loadMessages"
    }
}
