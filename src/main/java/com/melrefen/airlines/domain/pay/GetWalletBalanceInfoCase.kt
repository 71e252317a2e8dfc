/*
 * Queries the wallet balance by passing the caller's source straight to the data source. It
 * returns that ApiResponse unchanged and adds no error mapping or exception handling of its own.
 */
package com.melrefen.airlines.domain.pay

import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.melrefen.airlines.data.repo.order.GetWalletBalanceInfoDataSource
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject

/**
 * 余额查询
 */
class GetWalletBalanceInfoCase @Inject constructor(
    private val dataSource: GetWalletBalanceInfoDataSource
) : ResultUseCase<GetWalletBalanceInfoCase.Params, ApiResponse<WalletResponse>>() {

    /**
     * source is nullable and is forwarded as is, so the data source decides how null is treated.
     */
    data class Params(
        val source: Source?
    )

    override suspend fun doWork(params: Params): ApiResponse<WalletResponse> {
        return dataSource.walletBalanceInfo(params.source)
    }

}
