/*
 * Fetches suggested flights. It sends an empty-data request wrapper through the injected API
 * service, then returns the Observable after handleResult, leaving subscription and threading to
 * the caller.
 */
package com.melrefen.airlines.repo.activities

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.response.SuggestFlightResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class SuggestFlightRepo {
    fun querySuggestFlight(): Observable<ApiResponse<SuggestFlightResponse>> {
        return AppInjector.hnaApiService.querySuggestFlight(ApiRequestWrap.emptyData()).handleResult()
    }
}
