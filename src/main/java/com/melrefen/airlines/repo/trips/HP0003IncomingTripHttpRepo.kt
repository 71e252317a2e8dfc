/*
 * Loads the incoming trip list as QueryIncomingTripInfo. queryIncomingTrip builds a
 * NearFlightRequest that carries the refresh flag and sends it, together with the given Source, to
 * the API service. It then runs the result through the inherited cancel(false) and prepareAndStart
 * sequence.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.NearFlightRequest
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.Source

class HP0003IncomingTripHttpRepo : BaseRxRetrofitHttpRepo<QueryIncomingTripInfo>(),
    HP0003IncomingTripRepo {
    override fun queryIncomingTrip(refresh: Boolean, source: Source) {
        cancel(false)
        val observable =
            AppInjector.hnaApiService
                .queryIncomingTrip(
                    ApiRequest(
                        NearFlightRequest()
                            .apply {
                                // refresh is the only field set here; every other field keeps
                                // whatever default NearFlightRequest gives it.
                                this.refresh = refresh
                            }
                    ),
                    source
                )

        prepareAndStart(observable)
    }
}
