/*
 * Loads Baitiao payment data by wrapping the caller's request and sending it through the
 * AppComponent service.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.BaitiaoPayRequest
import com.melrefen.airlines.repo.response.BaitiaoPay
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class BaitiaoPayRepo {

    /**
     * Each call builds a fresh Observable via ApiObservables.handle, and the class itself holds no
     * state.
     */
    fun loadBaitiao(request: BaitiaoPayRequest): Observable<ApiResponse<BaitiaoPay>> =
        ApiObservables.handle(AppComponent.apiService().loadBaitiao(ApiRequestWrap.data(request)))
}
