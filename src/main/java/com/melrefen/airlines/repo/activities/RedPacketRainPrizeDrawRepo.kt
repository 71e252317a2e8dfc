/*
 * Returns the prize draw request stream to the caller rather than starting it through a base repo.
 */
package com.melrefen.airlines.repo.activities

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.RedPackRainPriceDrawRequest
import com.melrefen.airlines.repo.response.RedPackRainPriceDrawResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class RedPacketRainPrizeDrawRepo {
    fun queryPrizeDraw(request: RedPackRainPriceDrawRequest): Observable<ApiResponse<RedPackRainPriceDrawResponse>> {
        // The request body goes out wrapped by ApiRequestWrap.data, and handleResult is applied
        // before the caller sees the stream.
        return AppInjector.hnaApiService.queryPrizeDraw(ApiRequestWrap.data(request))
            .handleResult()
    }
}
