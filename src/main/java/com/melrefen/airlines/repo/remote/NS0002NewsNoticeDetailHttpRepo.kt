/*
 * Fetches one notice's detail by its numeric id, starting the messageDetail call through the base
 * repo instead of returning an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.NS0002NewsNoticeDetailRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.NewsNoticeDetailRequest
import com.melrefen.airlines.repo.response.NewsNoticeDetailInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class NS0002NewsNoticeDetailHttpRepo : BaseRxRetrofitHttpRepo<NewsNoticeDetailInfo>(), NS0002NewsNoticeDetailRepo {

    override fun queryNoticeDetail(id: Long) {
        // The id is wrapped as NewsNoticeDetailRequest(id) inside ApiRequest, and cancel(false) is
        // called before every query.
        cancel(false)
        prepareAndStart(AppComponent.apiService().messageDetail(ApiRequest(NewsNoticeDetailRequest(id))))
    }
}
