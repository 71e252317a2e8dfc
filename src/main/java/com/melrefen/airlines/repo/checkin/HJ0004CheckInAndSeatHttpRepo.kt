/*
 * Queries check-in seat information through the base HTTP repo typed to QueryCheckInSeatInfo. Each
 * query calls cancel(false) before prepareAndStart and returns nothing, so results come through
 * the base class.
 */
package com.melrefen.airlines.repo.checkin

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckInSeatRequest
import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class HJ0004CheckInAndSeatHttpRepo : BaseRxRetrofitHttpRepo<QueryCheckInSeatInfo>() {
    fun queryCheckInSeat(param: CheckInSeatRequest) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.queryCheckInSeat(ApiRequest(param)))
    }
}
