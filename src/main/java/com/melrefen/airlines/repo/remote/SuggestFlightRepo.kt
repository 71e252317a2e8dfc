/*
 * Fetches suggested flights without taking any input and returns the reply as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.response.SuggestFlightResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class SuggestFlightRepo {
    fun querySuggestFlight(): Observable<ApiResponse<SuggestFlightResponse>> {
        // ApiRequestWrap.emptyData() supplies the request envelope, because this call sends no
        // parameters of its own.
        return AppComponent.apiService().querySuggestFlight(ApiRequestWrap.emptyData()).observe()
    }
}
