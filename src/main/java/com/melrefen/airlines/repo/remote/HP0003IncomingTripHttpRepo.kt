/*
 * Implements HP0003IncomingTripRepo: queryIncomingTrip runs cancel(false), then starts a
 * queryIncomingTrip call through prepareAndStart of BaseRxRetrofitHttpRepo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.HP0003IncomingTripRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.NearFlightRequest
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.Source

class HP0003IncomingTripHttpRepo : BaseRxRetrofitHttpRepo<QueryIncomingTripInfo>(),
    HP0003IncomingTripRepo {
    override fun queryIncomingTrip(refresh: Boolean, source: Source) {
        cancel(false)
        prepareAndStart(
            AppComponent.hnaApiService().queryIncomingTrip(
                ApiRequest(
                    NearFlightRequest().apply {
                        // The request carries only the refresh flag. The source is passed to the
                        // service beside the ApiRequest wrapper, not inside the request body.
                        this.refresh = refresh
                    }), source
            )
        )
    }
}
