/*
 * Queries baggage information and starts the request through BaseRxRetrofitHttpRepo while
 * implementing ESB0001QueryBagInfo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.ESB0001QueryBagInfo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.BagsRequest
import com.melrefen.airlines.repo.response.BagsInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import rx.android.schedulers.AndroidSchedulers

class ESB0001QueryBagInfoHttpRepo : BaseRxRetrofitHttpRepo<BagsInfo>(),ESB0001QueryBagInfo {

    override fun queryBagsInfo(request: BagsRequest) {
        cancel(false)
        // cancel(false) is called before prepareAndStart, and results are observed on the Android
        // main thread.
        prepareAndStart(AppComponent.apiService().queryBagsInfo(ApiRequest(request)).observeOn(AndroidSchedulers.mainThread()))
    }
}
