/*
 * Fetches the bills list with an empty request through the coroutine service, with the fetch
 * wrapped in withRetry. The body's own success flag is never checked, so a body reporting failure
 * is returned as is.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.response.BillsInfoResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class ReceiptListRepo @Inject constructor(
    private val hnaApiService: HnaApiService,
) {

    /**
     * A thrown error other than cancellation, a non-2xx status or a missing body all become null, and the cause is
     * discarded.
     */
    private suspend fun fetchBillPathOrNull(): ApiResponse<BillsInfoResponse>? {
        val response = runCatching {
            hnaApiService.listBillsInfoBill(ApiRequestWrap.emptyData())
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        return if (response?.isSuccessful == true) response.body() else null
    }

    /**
     * Failures reach withRetry as null values, not exceptions.
     */
    suspend fun fetchListBillsInfoWithoutSuccessGate(): ApiResponse<BillsInfoResponse>? {
        return withRetry {
            fetchBillPathOrNull()
        }
    }
}
