/*
 * Sends a BaitiaoPayRequest, wrapped by ApiRequestWrap.data, to the API service's loadBaitiao call
 * and returns the resulting Observable after handleResult.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BaitiaoPayRequest
import com.melrefen.airlines.repo.response.BaitiaoPay
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class BaitiaoPayRepo {

    fun loadBaitiao(request: BaitiaoPayRequest): Observable<ApiResponse<BaitiaoPay>> {
        return AppInjector.hnaApiService.loadBaitiao(ApiRequestWrap.data(request))
            .handleResult()
    }
}
