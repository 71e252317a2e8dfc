/*
 * Submits a red packet rain prize draw request to the shared API service and returns the reply as
 * an Observable for the caller to subscribe to.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.RedPackRainPriceDrawRequest
import com.melrefen.airlines.repo.response.RedPackRainPriceDrawResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class RedPacketRainPrizeDrawRepo {
    /**
     * The request is wrapped by ApiRequestWrap.data, the same envelope that the other
     * Observable-returning repos here use.
     */
    fun queryPrizeDraw(request: RedPackRainPriceDrawRequest): Observable<ApiResponse<RedPackRainPriceDrawResponse>> {
        return AppComponent.apiService().queryPrizeDraw(ApiRequestWrap.data(request)).observe()
    }
}
