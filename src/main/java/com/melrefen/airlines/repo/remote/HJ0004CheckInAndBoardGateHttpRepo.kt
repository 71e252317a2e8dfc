/*
 * Implements HJ0004CheckInAndBoradGateRepo by starting a queryCheckInAndBoard call through
 * BaseRxRetrofitHttpRepo, with cancel(false) run before each start.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.HJ0004CheckInAndBoradGateRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckInBoardRequest
import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import rx.android.schedulers.AndroidSchedulers

class HJ0004CheckInAndBoardGateHttpRepo : BaseRxRetrofitHttpRepo<QueryCheckInBoardInfo>(),
    HJ0004CheckInAndBoradGateRepo {

    override fun queryCheckInAndBoard(request: CheckInBoardRequest) {
        cancel(false)
        // observeOn(AndroidSchedulers.mainThread()) is applied before prepareAndStart, so
        // emissions after this point are delivered on the Android main thread.
        prepareAndStart(AppComponent.hnaApiService().queryCheckInAndBoard(ApiRequest(request)).observeOn(AndroidSchedulers.mainThread()))
    }
}
