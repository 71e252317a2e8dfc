/*
 * Loads the detail of one news notice by its id through the messageDetail call, with the base repo
 * typed for NewsNoticeDetailInfo.
 */
package com.melrefen.airlines.repo.message

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.NewsNoticeDetailRequest
import com.melrefen.airlines.repo.response.NewsNoticeDetailInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class NS0002NewsNoticeDetailHttpRepo : BaseRxRetrofitHttpRepo<NewsNoticeDetailInfo>(),
    NS0002NewsNoticeDetailRepo {
    override fun queryNoticeDetail(noticeId: Long) {
        // Each query calls cancel(false) before prepareAndStart, so this order holds for every
        // noticeId passed in.
        cancel(false)
        prepareAndStart(
            AppInjector.hnaApiService.messageDetail(
                ApiRequest(
                    NewsNoticeDetailRequest(noticeId)
                )
            )
        )
    }
}
