/*
 * Collector that copies each ERMB wallet result, whatever state it holds, into the view model's
 * ermbWalletResult.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateErmbWalletListCollector(
    private val model: PayOrderViewModel,
) : FlowCollector<Result<ERMBWalletResult>> {
    override suspend fun emit(result: Result<ERMBWalletResult>) {
        model.ermbWalletResult.value = result
    }
}
