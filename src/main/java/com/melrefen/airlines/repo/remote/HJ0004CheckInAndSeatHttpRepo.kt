/*
 * Starts a check-in seat query. The CheckInSeatRequest is wrapped in ApiRequest, and the
 * queryCheckInSeat call is switched to the Android main thread with observeOn. After
 * cancel(false), the call is passed to prepareAndStart.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckInSeatRequest
import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import rx.android.schedulers.AndroidSchedulers

class HJ0004CheckInAndSeatHttpRepo : BaseRxRetrofitHttpRepo<QueryCheckInSeatInfo>() {

    fun queryCheckInSeat(request: CheckInSeatRequest) {
        cancel(false)
        prepareAndStart(AppComponent.hnaApiService().queryCheckInSeat(ApiRequest(request)).observeOn(AndroidSchedulers.mainThread()))
    }
}
