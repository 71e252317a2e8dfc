/*
 * Fetches an insurance list through the pointInsurances call on AppInjector.hnaApiService. The
 * request is wrapped with ApiRequestWrap.data, and an Observable is returned after handleResult.
 */
package com.melrefen.airlines.repo.insurance

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.InsuranceRequest
import com.melrefen.airlines.repo.response.InsurancesInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class InsurancePointRepo {
    fun queryInsureList(request: InsuranceRequest): Observable<ApiResponse<InsurancesInfo>> {
        return AppInjector.hnaApiService.pointInsurances(ApiRequestWrap.data(request)).handleResult()
    }
}
