/*
 * Starts the exchangeRefundChange query for a QueryEndorseInfo through the base repo, after
 * calling cancel(false) each time.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.QueryEndorseInfo
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import rx.android.schedulers.AndroidSchedulers

/**
 * 获取多义复签信息
 */
class MultiGradeEndorseInfoRepo : BaseRxRetrofitHttpRepo<EndorseInfo>() {
    fun queryEndorseInfo(info: QueryEndorseInfo) {
        cancel(false)
        // observeOn(AndroidSchedulers.mainThread()) makes the stream emit on the Android main
        // thread before prepareAndStart receives it; the other base-repo subclasses here add no
        // scheduler.
        prepareAndStart(AppComponent.apiService().exchangeRefundChange(ApiRequest(info))
                .observeOn(AndroidSchedulers.mainThread()))
    }
}
