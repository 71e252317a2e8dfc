/*
 * Sends an ID number and name for verification by wrapping them in a request and returning the
 * service's response stream after handleResult has processed it.
 */
package com.melrefen.airlines.repo.face

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.request.FaceScanSecurityRequest
import com.melrefen.airlines.repo.response.FaceScanSecurityResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FaceScanSecurityHttpRepo : FaceScanSecurityRepo {

    override fun verifyIdNumber(
        idNumber: String,
        name: String
    ): Observable<ApiResponse<FaceScanSecurityResult>> {
        // The API service is looked up from AppInjector on every call, not held in a field.
        return AppInjector.hnaApiService
            .verifyIdNumber(
               ApiRequest(FaceScanSecurityRequest(idNumber, name))
            )
            .handleResult()
    }
}
