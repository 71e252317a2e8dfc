/*
 * Sends a tax query to the shared HNA API service and returns an Rx Observable of the response.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.TaxRequest
import com.melrefen.airlines.repo.response.tax.TaxResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class TaxRepo {

    fun queryTax(request: TaxRequest): Observable<ApiResponse<TaxResult>> {
        // The request is wrapped before sending, and handleResult post-processes the response
        // stream.
        return AppInjector.hnaApiService.queryTax(
            ApiRequestWrap.data(request)
        ).handleResult()
    }

}
