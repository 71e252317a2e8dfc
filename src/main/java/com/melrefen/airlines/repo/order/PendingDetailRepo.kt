/*
 * Fetches the details of a pending order through AppInjector.hnaApiService.orderPendingDetail. The
 * request is wrapped with ApiRequestWrap.data, and an Observable is returned after handleResult.
 */
package com.melrefen.airlines.repo.order

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.QueryTBpayDetailRequest
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class PendingDetailRepo {
    fun pendingDetail(request: QueryTBpayDetailRequest): Observable<ApiResponse<QueryTBPayDetailInfo>> {
        return AppInjector.hnaApiService.orderPendingDetail(ApiRequestWrap.data(request)).handleResult()
    }
}
