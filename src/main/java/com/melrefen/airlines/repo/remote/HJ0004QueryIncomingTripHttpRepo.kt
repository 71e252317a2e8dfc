/*
 * Implements HJ0004QueryIncomingTripStatusRepo: each queryIncomingTripStatus call runs
 * cancel(false), wraps the request in ApiRequest and passes the queryIncomingTripStatus call to
 * prepareAndStart. Unlike the other HJ0004 check-in repos, no observeOn is applied here.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.HJ0004QueryIncomingTripStatusRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.IncomingTripStatusRequest
import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class HJ0004QueryIncomingTripHttpRepo: BaseRxRetrofitHttpRepo<QueryIncomingTripStatusInfo>(),
    HJ0004QueryIncomingTripStatusRepo {
    override fun queryIncomingTripStatus(request: IncomingTripStatusRequest) {
        cancel(false)
        prepareAndStart(AppComponent.hnaApiService().queryIncomingTripStatus(ApiRequest(request)))
    }
}
