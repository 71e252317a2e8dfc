/*
 * Runs the check-in and boarding query on the base HTTP repo instead of returning a stream. Each
 * call first invokes cancel(false), then hands the new request, built directly as ApiRequest, to
 * prepareAndStart, typed as QueryCheckInBoardInfo.
 */
package com.melrefen.airlines.repo.checkin

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckInBoardRequest
import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class HJ0004CheckInAndBoardGateHttpRepo : BaseRxRetrofitHttpRepo<QueryCheckInBoardInfo>(), HJ0004CheckInAndBoradGateRepo{
    override fun queryCheckInAndBoard(param: CheckInBoardRequest) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.queryCheckInAndBoard(ApiRequest(param)))
    }
}
