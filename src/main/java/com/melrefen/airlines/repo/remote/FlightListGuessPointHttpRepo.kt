/*
 * Implements FlightListGuessPointRepo on top of BaseRxRetrofitHttpRepo: each queryGuessPoint call
 * wraps the request in ApiRequest, builds the estimatePoints call and hands it to prepareAndStart
 * instead of returning an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.FlightListGuessPointRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.FlightListGuessPointRequest
import com.melrefen.airlines.repo.response.FlightListGuessPointInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class FlightListGuessPointHttpRepo : BaseRxRetrofitHttpRepo<FlightListGuessPointInfo>(),
    FlightListGuessPointRepo {

    override fun queryGuessPoint(request: FlightListGuessPointRequest) {
        // cancel(false) runs before every new start.
        cancel(false)
        prepareAndStart(AppComponent.hnaApiService().estimatePoints(ApiRequest(request)))
    }

}
