/*
 * Verifies a price by sending a VerifyPriceRequest through the shared API service. It returns the
 * wrapped VerifyPriceInfo response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.VerifyPriceRequest
import com.melrefen.airlines.repo.response.VerifyPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class VerifyPriceRepo {

    fun verifyPrice(verifyPriceRequest: VerifyPriceRequest): Observable<ApiResponse<VerifyPriceInfo>> {
        // No state is kept, so each call builds a fresh request envelope.
        return ApiObservables.wrap(AppComponent.apiService().verifyPrice(ApiRequestWrap.data(verifyPriceRequest)))
    }
}
