/*
 * Requests a flight-list points estimate from the shared API service and passes the resulting Rx
 * call to the base class's prepareAndStart.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

/**
 * 航班列表积分预估HTTP数据仓库实现
 */
class FlightListGuessPointHttpRepo: BaseRxRetrofitHttpRepo<FlightListGuessPointInfo>(), FlightListGuessPointRepo {

    override fun queryGuessPoint(integralRequest: FlightListGuessPointRequest) {
        // Cancels any earlier estimate request before starting this one.
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.estimatePoints(ApiRequest(integralRequest)))
    }

}
