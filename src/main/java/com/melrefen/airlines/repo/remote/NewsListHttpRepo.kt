/*
 * Returns the message list for a style and type pair as an Observable, with the caller choosing
 * the Source for each call.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.request.NewsNoticeRequest
import com.melrefen.airlines.repo.response.NewsListInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import rx.Observable

class NewsListHttpRepo {
    /**
     * The constants are public so callers can pass them to getNewsList: "roll" as the style and
     * "8" as the type.
     */
    companion object {
        /**
         * 重要通知
         */
        const val TYPE_IMPORTANT_NOTICE = "8"

        const val STYLE_IMPORTANT_NOTICE = "roll"
    }

    /**
     * The arguments go into NewsNoticeRequest in the order style, type; source is passed to
     * messageList beside the wrapped request.
     */
    fun getNewsList(style: String, type: String, source: Source): Observable<ApiResponse<NewsListInfo>> {
        return ApiObservables.observe(AppComponent.apiService().messageList(ApiRequest(NewsNoticeRequest(style, type)), source))
    }
}
