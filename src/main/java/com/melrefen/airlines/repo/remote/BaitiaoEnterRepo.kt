/*
 * Requests wallet entry data from the service obtained from AppComponent, sending an empty
 * payload.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.response.BaitiaoEnter
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class BaitiaoEnterRepo {

    /**
     * Passes null as the second argument and routes the result through ApiObservables.handle.
     */
    fun enter(): Observable<ApiResponse<BaitiaoEnter>> =
        ApiObservables.handle(AppComponent.apiService().walletEntry(ApiRequestWrap.emptyData(), null))
}
