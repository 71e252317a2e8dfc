package com.melrefen.airlines.repo.message

import android.content.Context
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.domain.message.QueryNewsTitleStoreCase
import com.melrefen.airlines.repo.response.NewsCommentResponse
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rx.schedulers.Schedulers
import com.zalnolia.hnairlib.schedule.TaskScheduler
import com.zalnolia.hnairlib.util.CollectionUtil

@Singleton
class NewsManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val newsInfoRepo: NewsRepo,
    private val queryNewsTitleStoreCase: QueryNewsTitleStoreCase,
    @ApplicationScope private val applicationScope: CoroutineScope
) {

    var newsCommentResponse: NewsCommentResponse? = null

    /**
     * Held as a function reference so the same task is handed to both the immediate run and the
     * fixed-rate schedule.
     */
    var task = ::doNewsCommentRequest

    fun doNewsCommentRequest() {
        newsInfoRepo.queryNewsComment()
            .observeOn(Schedulers.io())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<NewsCommentResponse>>(this@NewsManager) {
                // Every error returns true; the next scheduled run from doTask polls again.
                override fun onHandledError(promptMessage: PromptMessage): Boolean {
                    return true
                }

                override fun onHandledNext(response: ApiResponse<NewsCommentResponse>) =
                    handleNewsCommentRedPoint(response.data)
            })
    }

    /**
     * Runs once now, then repeats every 3 * 60 = 180 units with a 180-unit initial delay, both
     * under the "NewsComment" name.
     */
    fun doTask() {
        TaskScheduler.getInstance().execute(task, "NewsComment")
        TaskScheduler.getInstance().scheduleAtFixedRate(task, 3 * 60, 3 * 60, "NewsComment")
    }

    fun handleNewsCommentRedPoint(newsCommentResponse: NewsCommentResponse?) {
        if (newsCommentResponse == null) return
        newsCommentResponse.categories?.let { categories ->
            if (categories.isEmpty()) return@let
            // Stored-title lookups run in the application scope, so they continue after the caller
            // goes away.
            applicationScope.launch {
                for (newsCategory in newsCommentResponse?.categories!!) {
                    val ids = newsCategory.newMsgIds
                    if (ids.isNullOrEmpty()) break

                    // newMsgIds is comma-separated, so "12,15" gives ["12", "15"]; each piece must
                    // parse as a Long below.
                    val idsList = ids.split(",")
                    val list = queryNewsTitleStoreCase.executeSync(newsCategory.code!!)

                    if (list.isNullOrEmpty()) continue
                    // An id without a matching stored title in state 0 marks the category as unread
                    for (item in idsList) {
                        if (!list.any { item.toLong() == it.id && it.isUnRead == 0 }) {
                            newsCategory.redPoint = true
                        }
                    }
                }
                // Merges with the previous response: a category whose red point is still false
                // takes the earlier value for the same code, so an earlier true stays true.
                this@NewsManager.newsCommentResponse?.let {
                    if (!CollectionUtil.isEmpty(it.categories)) {
                        newsCommentResponse.categories!!.forEach { outside ->
                            this@NewsManager.newsCommentResponse!!.categories?.forEach { inside ->
                                if (outside.code.equals(inside.code) &&
                                    outside.redPoint == false
                                ) {
                                    outside.redPoint = inside.redPoint
                                }
                            }
                        }
                    }
                }
                // The merged response becomes the stored one that the next poll merges against.
                newsCommentResponse?.let { this@NewsManager.newsCommentResponse = it }
            }
        }
    }
}
