/*
 * Estimates a family balance by sending the wrapped request to estimateFamilyBalance and returning
 * the handled Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.EstimateFamilyBalanceRequest
import com.melrefen.airlines.repo.response.family.EstimateFamilyBalance
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class EstimateFamilyBalanceRepo {
    fun estimateFamilyBalance(
        request: EstimateFamilyBalanceRequest
    ): Observable<ApiResponse<EstimateFamilyBalance>> {
        // The request is wrapped with ApiRequestWrap.data before the service call.
        return ApiObservables.handle(AppComponent.apiService().estimateFamilyBalance(
            ApiRequestWrap.data(request)
        ))
    }
}
