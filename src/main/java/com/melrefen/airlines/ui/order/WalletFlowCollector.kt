/*
 * Adjusts the payment item list from a wallet reply before passing it on. The reply data is stored
 * on the view model, and the same list is then emitted downstream.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal class WalletFlowCollector(
    private val model: PayOrderViewModel,
    private val list: List<PayOrderItem>,
    private val collector: FlowCollector<List<PayOrderItem>>,
) : FlowCollector<ApiResponse<WalletResponse>?> {
    override suspend fun emit(value: ApiResponse<WalletResponse>?) {
        // The wallet item is dropped on failure or when no account is returned
        if (value?.isSuccess != false) {
            if (value?.getData()?.accountInfoList.isNullOrEmpty() ){
                model.removeType22ItemOf(list)
            }
        }else{
            model.removeType22ItemOf(list)
        }
        // The reply data is stored even when the call failed, which can be null.
        model.setWalletResponse(value?.getData())
        collector.emit(list)
    }
}
