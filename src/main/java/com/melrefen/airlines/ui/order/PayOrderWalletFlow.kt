/*
 * Emits the payment-type list downstream and fills in the wallet entry (type 22) from a balance
 * query when one is present. The list is copied first, so the query can update that copy and emit
 * it again. A failed query removes the wallet entry and emits the rest.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.order.WalletResponse
import com.melrefen.airlines.domain.pay.GetWalletBalanceInfoCase
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal suspend fun FlowCollector<List<Any>>.collectWalletFlow(
    payTypeList: List<Any>?,
    model: PayOrderViewModel,
) {
    // A null list ends the collection without emitting anything.
    payTypeList ?: return
    val mutableTypeList = ArrayList<Any>()
    mutableTypeList.addAll(payTypeList)
    // 只有包含钱包支付方式时才查询钱包余额
    if (model.hasType22ItemOf(payTypeList)) {
        var failed = false
        run {
            val params = GetWalletBalanceInfoCase.Params(Source.OTHER)
            // catch sits upstream of collect, so it flags only errors from the wallet query, not
            // errors thrown by emit. Any lists emitted before a failure have already reached the
            // collector.
            model.getWalletBalanceInfoCase.invoke(params).catch { failed = true }.collect { response: ApiResponse<WalletResponse> ->
                // 根据钱包余额结果更新列表中的钱包支付项
                model.applyWalletResponse(mutableTypeList, response)
                emit(mutableTypeList)
            }
        }
        if (failed) {
            // On any failure of the wallet query the wallet option is dropped and the rest is still emitted.
            model.removeType22ItemOf(mutableTypeList)
            emit(mutableTypeList)
        }
    } else {
        emit(payTypeList)
    }
}
