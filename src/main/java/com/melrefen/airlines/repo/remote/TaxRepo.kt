/*
 * Queries taxes for a TaxRequest from the shared API service and returns the wrapped TaxResult
 * response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.TaxRequest
import com.melrefen.airlines.repo.response.tax.TaxResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class TaxRepo {
    /**
     * Each call makes a new service request, and nothing is stored between calls.
     */
    fun queryTax(request: TaxRequest): Observable<ApiResponse<TaxResult>> {
        return AppComponent.apiService().queryTax(ApiRequestWrap.data(request)).observe()
    }
}
