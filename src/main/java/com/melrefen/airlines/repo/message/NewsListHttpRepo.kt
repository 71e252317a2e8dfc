/*
 * Fetches the news list for a given type and style from the injected API service and returns it as
 * a Flow of Resource.
 */
package com.melrefen.airlines.repo.message

import com.melrefen.airlines.base.Resource
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.common.toResourceFlow
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.NewsNoticeRequest
import com.melrefen.airlines.repo.response.NewsListInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class NewsListHttpRepo @Inject constructor(private val hnaApiService: HnaApiService) {

    /**
     * A null source is the default, and it is passed unchanged to messageList together with the
     * request.
     */
    fun getNewsList(
        type: String,
        style: String,
        source: Source? = null
    ): Flow<Resource<ApiResponse<NewsListInfo>>> {
        // handleResult wraps the messageList observable, and toResourceFlow turns that result into
        // the returned Flow.
        return handleResult(
            observable = hnaApiService.messageList(
                request = ApiRequest(
                    NewsNoticeRequest(
                        type,
                        style
                    )
                ),
                source = source
            )
        ).toResourceFlow()
    }

    /**
     * Type and style values to pass to getNewsList when listing important notices.
     */
    companion object {
        const val TYPE_IMPORTANT_NOTICE = "8"
        const val STYLE_IMPORTANT_NOTICE = "roll"
    }
}
