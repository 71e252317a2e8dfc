package com.melrefen.airlines.repo.message

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.mappers.message.NewsListResponseMapper
import com.melrefen.airlines.data.model.message.NewsListResponse
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.NewsListRequest
import com.melrefen.airlines.repo.response.NewsCommentResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import retrofit2.HttpException
import rx.Observable

class NewsRepo @Inject constructor(
    private val hnaApiService: HnaApiService,
    private val newsTitleDaoStore: NewsTitleDaoStore,
    @ApplicationContext private val context: Context,
    private val responseMapper: NewsListResponseMapper
) {
    private suspend fun queryRemoteNewsNotice(request: NewsListRequest) = withRetry {
        hnaApiService.queryNewsListByPage(
            ApiRequestWrap.data(request)
        )
    }

    fun queryNewsComment(
        source: Source? = null
    ): Observable<ApiResponse<NewsCommentResponse>> {
        return hnaApiService.queryNewsComment(ApiRequestWrap.emptyData(), source)
            .handleResult()
    }

    suspend fun queryNewsListByPage(request: NewsListRequest): ApiResponse<NewsListResponse> {
        val result = queryRemoteNewsNotice(request)
        if (!result.isSuccessful) {
            throw HttpException(result)
        }
        val body = result.body() ?: throw HttpException(result)
        if (!body.isSuccess) {
            throw ApiThrowable(body)
        }
        val categoryCode = request.categoryCode.orEmpty()
        val page = request.page
        if (page == 1 && body.data != null) {
            //取出本分类已保存的消息（已读和未读）
            val storedTitles = newsTitleDaoStore.findTitlesByKey(categoryCode)
            val mutableList = mutableListOf<NewsTitle>()
            if (!storedTitles.isNullOrEmpty()) {
                mutableList.addAll(storedTitles)
            } else {
                //原来的逻辑
                val oldTitles = SharedPreferencesUtil.getString(context, "MSG_CACHE", categoryCode)
                if (!oldTitles.isNullOrEmpty()) {
                    mutableList.addAll(GsonWrap.fromJsonType(oldTitles, object : TypeToken<List<NewsTitle>>() {}.type))
                    //迁移完成之后需要删除
                    SharedPreferencesUtil.remove(context, "MSG_CACHE", categoryCode)
                }
            }
            body.data?.newsTitleList?.forEachIndexed { index, newsTitle ->
                //判断该消息是不是以前已更新过，保持原来的状态
                val firstOrNullTitle = mutableList.firstOrNull { newsTitle.id != null && it.id == newsTitle.id }
                if (firstOrNullTitle != null) {
                    newsTitle.isUnRead = firstOrNullTitle.isUnRead
                } else {
                    val time = DateUtil.formatDateAfterMonths(-1, "yyyyMMddHHmmss")
                    if (newsTitle.createTime!! > time.toLong() && index <= 30) {
                        newsTitle.isUnRead = 1
                    }
                }
            }

        }
        val responseData = body.data?.let { responseMapper.map(it) }
        if (page == 1 && (responseData != null)) {
            responseData.newsTitleList?.let {
                newsTitleDaoStore.insertAndDeleteOldTitles(categoryCode, it.toList())
            }
        }

        return ApiResponse(body.isSuccess, body.errorCode, errorMessage = body.errorMessage, data = responseData)
    }

}
