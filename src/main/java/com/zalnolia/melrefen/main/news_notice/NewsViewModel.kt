/*
 * Loads news comments from NewsRepo into LiveData for the UI and passes news-list page requests
 * straight through to the repository.
 */
package com.zalnolia.melrefen.main.news_notice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.repo.remote.NewsRepo
import com.melrefen.airlines.repo.request.NewsListRequest
import com.melrefen.airlines.repo.response.NewsCommentResponse
import com.melrefen.airlines.repo.response.NewsListResponse
import com.zalnolia.hnairlib.common.ApiError
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.android.schedulers.AndroidSchedulers

class NewsViewModel(private val newsRepo: NewsRepo) : BaseViewModel() {

    private val newsCommentResult = MutableLiveData<NewsCommentResponse>()
    val newsCommentLiveData: LiveData<NewsCommentResponse> =
        newsCommentResult

    private val newsListResult = MutableLiveData<NewsListResponse>()
    val newsListLiveData: LiveData<NewsListResponse> = newsListResult



    fun loadNewsComment() {
        // observeOn the main thread is what makes the direct value assignment in onHandledNext
        // valid, since setValue must run on the main thread.
        newsRepo.queryNewsComment()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber(this) {
                override fun onHandledNext(t: Any?) {
                    // A null response or null data sets the LiveData to null rather than skipping
                    // the update.
                    newsCommentResult.value = (t as ApiResponse<NewsCommentResponse>?)?.data
                }

                override fun onHandledError(e: ApiError?): Boolean {
                    return super.onHandledError(e)
                }
            })
    }

    /**
     * Returns the repository's observable untouched: no main-thread switch, no subscriber, and no
     * write to newsListResult.
     */
    fun queryNewsList(request: NewsListRequest)=newsRepo.queryNewsListByPage(request)

}
