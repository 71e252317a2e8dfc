/*
 * Fetches the insurance product list: the InsuranceRequest is wrapped by ApiRequestWrap.data and
 * sent to the insurances endpoint, and the call is returned as an Observable through
 * ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.InsuranceRequest
import com.melrefen.airlines.repo.response.InsurancesInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class InsuranceRepo {
    fun queryInsureList(request: InsuranceRequest): Observable<ApiResponse<InsurancesInfo>> {
        return ApiObservables.handle(AppComponent.hnaApiService().insurances(ApiRequestWrap.data(request)))
    }
}
