/*
 * Requests the wallet entry data from the API service with an empty request body and returns the
 * Rx Observable after handleResult is applied.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.response.BaitiaoEnter
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class BaitiaoEnterRepo {
    fun enter(): Observable<ApiResponse<BaitiaoEnter>> {
        return AppInjector.hnaApiService.walletEntry(ApiRequestWrap.emptyData(), null)
            .handleResult()
    }
}
