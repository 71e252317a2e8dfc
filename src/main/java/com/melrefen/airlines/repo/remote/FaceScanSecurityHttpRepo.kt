/*
 * Verifies an ID number together with a name by building a FaceScanSecurityRequest and sending it
 * through verifyIdNumber, implementing FaceScanSecurityRepo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.FaceScanSecurityRepo
import com.melrefen.airlines.repo.request.FaceScanSecurityRequest
import com.melrefen.airlines.repo.response.FaceScanSecurityResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FaceScanSecurityHttpRepo : FaceScanSecurityRepo {
    /**
     * The two strings go into the request in the order idNumber then name, and are wrapped with
     * ApiRequest rather than ApiRequestWrap.
     */
    override fun verifyIdNumber(
        idNumber: String,
        name: String
    ): Observable<ApiResponse<FaceScanSecurityResult>> = ApiObservables.handle(AppComponent.apiService()
        .verifyIdNumber(ApiRequest(FaceScanSecurityRequest(idNumber, name))))
}
