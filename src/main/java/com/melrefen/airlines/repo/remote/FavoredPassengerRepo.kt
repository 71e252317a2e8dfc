/*
 * Builds a passenger query for the beneficiaryPassengers endpoint and returns the call as an
 * Observable through ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.JifenQueryPassengerRequest
import com.melrefen.airlines.repo.response.JifenQueryFavoritePassengerInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FavoredPassengerRepo {
    fun passengerList(isAlwaysQueryBeneficiary: Boolean): Observable<ApiResponse<JifenQueryFavoritePassengerInfo>> {
        val request = JifenQueryPassengerRequest().apply {
            // The request field is numeric, so true is sent as 1 and false as 0.
            this.isAlwaysQueryBeneficiary = if (isAlwaysQueryBeneficiary) 1 else 0
        }
        // The request is wrapped by ApiRequestWrap.data before the service call.
        return ApiObservables.handle(
            AppComponent.hnaApiService().beneficiaryPassengers(ApiRequestWrap.data(request))
        )
    }
}
