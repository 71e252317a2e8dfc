/*
 * Fetches the pending-payment detail for a QueryTBpayDetailRequest and returns it as an
 * Observable, wrapping the request with ApiRequestWrap.data and sending it to orderPendingDetail.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.QueryTBpayDetailRequest
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class PendingDetailRepo {
    fun pendingDetail(request: QueryTBpayDetailRequest): Observable<ApiResponse<QueryTBPayDetailInfo>> = ApiObservables.observe(AppComponent.apiService().orderPendingDetail(ApiRequestWrap.data(request)))
}
