package com.melrefen.airlines.repo.message

import com.melrefen.airlines.data.mappers.message.NewsListResponseMapper
import com.melrefen.airlines.data.model.message.NewsListResponse
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.NewsNoticeRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import retrofit2.HttpException

/**
 * The notices (news of type "8", as NS0001NewsNoticeHttpRepo asks for them): fetched, kept in the
 * news title table, and returned as the app's [NewsListResponse].
 */
class NewsNoticeHttpRepo @Inject constructor(
    private val hnaApiService: HnaApiService,
    private val newsTitleDaoStore: NewsTitleDaoStore,
    private val responseMapper: NewsListResponseMapper,
) {

    suspend fun queryNewsNotice(source: Source? = null): ApiResponse<NewsListResponse> = withRetry {
        val response = hnaApiService.noticeList(ApiRequest(NewsNoticeRequest(TYPE_NOTICE, null)), source)
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        if (!body.isSuccess) throw ApiThrowable(body)
        val notices = body.data?.let { responseMapper.map(it) }
        notices?.newsTitleList?.takeIf { it.isNotEmpty() }?.let { newsTitleDaoStore.insertOrUpdateTitles(it) }
        ApiResponse(body.isSuccess, body.errorCode, body.errorType, body.message, body.errorMessage,
            body.riskCode, body.dataSource, body.systime, notices)
    }

    private companion object {
        /** 公告 */
        const val TYPE_NOTICE = "8"
    }
}
