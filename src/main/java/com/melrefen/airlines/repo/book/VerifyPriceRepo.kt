/*
 * Offers two price checks against one HnaApiService. verifyPrice returns an RxJava Observable of
 * the handled response. mile builds a mile-exchange price request and exposes the same handled
 * result as a coroutine Flow of ApiResult through toResultFlow.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.base.Result as ApiResult
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.common.toResultFlow
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.JifenVerifyPriceRequest
import com.melrefen.airlines.repo.request.VerifyPriceRequest
import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo
import com.melrefen.airlines.repo.response.VerifyPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.Flow
import rx.Observable

/**
 * The service defaults to AppInjector.hnaApiService, but another HnaApiService can be passed in.
 */
class VerifyPriceRepo(
        private val hnaApiService: HnaApiService = AppInjector.hnaApiService
) {

    fun verifyPrice(request: VerifyPriceRequest): Observable<ApiResponse<VerifyPriceInfo>> {
        // The request is wrapped with ApiRequestWrap.data, whereas mile wraps its request in
        // ApiRequest directly.
        return hnaApiService.verifyPrice(ApiRequestWrap.data(request)).handleResult()
    }

    /**
     * fitSign defaults to null and becomes the third JifenVerifyPriceRequest argument.
     * handleResult runs before toResultFlow, so the Flow carries the already handled response.
     */
    fun mile(
            from: String,
            to: String,
            fitSign: String? = null
    ): Flow<ApiResult<ApiResponse<JifenVerifyPriceInfo>>> {
        return hnaApiService
                .verifyMileExchangePrice(ApiRequest(JifenVerifyPriceRequest(from, to, fitSign)))
                .handleResult()
                .toResultFlow()
    }

}
