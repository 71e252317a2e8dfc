/*
 * Implements HJ0004QueryIncomingTripStatusRepo on BaseRxRetrofitHttpRepo. queryIncomingTripStatus
 * calls cancel(false), wraps the caller's IncomingTripStatusRequest unchanged in an ApiRequest,
 * and starts the service observable through prepareAndStart, so results come back as
 * QueryIncomingTripStatusInfo through the base class.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.IncomingTripStatusRequest
import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

/**
 * 我的行程状态获取接口
 */
class HJ0004QueryIncomingTripHttpRepo : BaseRxRetrofitHttpRepo<QueryIncomingTripStatusInfo>(),
    HJ0004QueryIncomingTripStatusRepo {
    override fun queryIncomingTripStatus(request: IncomingTripStatusRequest) {
        cancel(false)
        val observable = AppInjector.hnaApiService
            .queryIncomingTripStatus(
                ApiRequest(request)
            )
        prepareAndStart(observable)
    }
}
