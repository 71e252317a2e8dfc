/*
 * Starts the queryNewsNotice call through the base repo, always sending the fixed type code and
 * passing the caller's Source along with the wrapped request.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.NS0001NewsNoticeRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.NewsNoticeRequest
import com.melrefen.airlines.repo.response.NewsNoticeInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.Source

class NS0001NewsNoticeHttpRepo : BaseRxRetrofitHttpRepo<NewsNoticeInfo>(), NS0001NewsNoticeRepo {

    /**
     * TYPE_NOTICE is sent as the first NewsNoticeRequest argument, and the second argument is
     * always null in this repo.
     */
    companion object {
        /**
         * 公告类型
         */
        private const val TYPE_NOTICE = "8"
    }

    override fun queryNewsNotice(source: Source) {
        // cancel(false) precedes each start, as in the other base-repo subclasses.
        cancel(false)
        prepareAndStart(AppComponent.apiService().queryNewsNotice(ApiRequest(NewsNoticeRequest(TYPE_NOTICE, null)), source))
    }
}
