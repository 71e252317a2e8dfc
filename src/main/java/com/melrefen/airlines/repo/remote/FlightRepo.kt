/*
 * Sends a flight query to the flights endpoint after normalizing the caller's request, and returns
 * the ApiObservables.handle result.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.QueryAirItineraryRequest
import com.melrefen.airlines.repo.response.QueryAirItineraryInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FlightRepo {
    fun queryFlight(request: QueryAirItineraryRequest): Observable<ApiResponse<QueryAirItineraryInfo>> {
        // These assignments change the caller's request object, so it keeps these values after the
        // call.
        request.type = "3"
        // Each count becomes a flag: 2 children give 1, and 0 or a negative count gives 0. Infants
        // follow the same rule.
        request.childCount = if (request.childCount > 0) 1 else 0
        request.infantCount = if (request.infantCount > 0) 1 else 0
        return ApiObservables.handle(
            AppComponent.hnaApiService().flights(
                ApiRequestWrap.data(
                    request
                )
            )
        )
    }
}
