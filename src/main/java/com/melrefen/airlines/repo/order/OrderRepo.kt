/*
 * Loads pending orders through an injected HnaApiService. pending builds a fresh TBPayRequest,
 * sets only its refresh flag, and returns the handled response as a Flow of ApiResult.
 */
package com.melrefen.airlines.repo.order

import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.base.Result as ApiResult
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.common.toResultFlow
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.TBPayRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.Flow

class OrderRepo(private val hnaApiService: HnaApiService) {
    fun pending(
            refresh: Boolean,
            source: Source? = null
    ): Flow<ApiResult<ApiResponse<QueryTBPayInfo>>> {
        val request = TBPayRequest()
        request.refresh = refresh

        // The optional source, null by default, goes to orderPending beside the ApiRequest-wrapped
        // request. handleResult is applied before toResultFlow converts the Observable into a
        // Flow.
        return hnaApiService.orderPending(
                ApiRequest(request),
                source
        ).handleResult().toResultFlow()
    }
}
