/*
 * Queries news notices from the server through the injected API service, then hands the call to
 * the base repo to prepare and start.
 */
package com.melrefen.airlines.repo.message

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.NewsNoticeRequest
import com.melrefen.airlines.repo.response.NewsNoticeInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.Source

/**
 * 新闻公告repo
 */
class NS0001NewsNoticeHttpRepo :
    BaseRxRetrofitHttpRepo<NewsNoticeInfo>(), NS0001NewsNoticeRepo {
    companion object {
        /**
         * 公告
         */
        private const val TYPE_NOTICE = "8"
    }

    override fun queryNewsNotice(source: Source?) {
        // Runs the cancel step before each new query.
        cancel(false)
        prepareAndStart(
            AppInjector.hnaApiService.queryNewsNotice(
                ApiRequest(NewsNoticeRequest(TYPE_NOTICE, null)),
                source
            )
        )
    }
}
