/*
 * Fetches the invoice info list for pre-booking on the IO dispatcher and returns the repository's
 * API response, which may be null.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.book.ReceiptListRepo
import com.melrefen.airlines.repo.response.BillsInfoResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.withContext
import javax.inject.Inject

/** 预订场景下拉取发票信息列表。 */
class LoadListBillsInfoForPreBookCase @Inject constructor(
    private val receiptListRepo: ReceiptListRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<Unit, ApiResponse<BillsInfoResponse>?>() {

    /**
     * The response is passed through unchanged and no success check happens here, so callers must
     * inspect it themselves.
     */
    override suspend fun doWork(params: Unit): ApiResponse<BillsInfoResponse>? = withContext(
        dispatcherProvider.io()
    ) { receiptListRepo.fetchListBillsInfoWithoutSuccessGate() }
}
