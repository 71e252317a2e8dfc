/*
 * Queries the bills information list with an empty request body and returns the service's
 * Observable after passing it through handleResult, keeping no state of its own.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.response.BillsInfoResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class ReceiptInfoRepo {

    /**
     * 查询发票信息列表
     */
    fun queryReceiptInfo(): Observable<ApiResponse<BillsInfoResponse>> = AppInjector.hnaApiService
        .listBillsInfo(ApiRequestWrap.emptyData()).handleResult()
}
