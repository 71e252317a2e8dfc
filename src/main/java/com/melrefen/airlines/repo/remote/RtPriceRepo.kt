/*
 * Fetches calendar matrix prices for an RtPriceRequest and returns the wrapped response as an
 * Observable. The class holds no state.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.RtPriceRequest
import com.melrefen.airlines.repo.response.calender.RtPriceResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class RtPriceRepo {
    /**
     * The method name rtPrice maps to the calendarMatrixPrice endpoint, so search for that name
     * when tracing the server call.
     */
    fun rtPrice(request: RtPriceRequest): Observable<ApiResponse<RtPriceResult>> {
        return AppComponent.apiService().calendarMatrixPrice(ApiRequestWrap.data(request)).observe()
    }
}
