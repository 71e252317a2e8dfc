/*
 * Takes pay-type lists from a flow and copies title, detail and promotion code from the booking's
 * pay items onto PayTypeItem entries of the same type. It then publishes the merged list to the
 * view model's type-list state.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.zalnolia.hnairlib.util.CollectionUtil
import kotlinx.coroutines.flow.FlowCollector

internal class PayTypesCollector(private val viewModel: PayOrderViewModel) : FlowCollector<List<Any>?> {
    override suspend fun emit(value: List<Any>?) {
        "PayType size ${value?.size}"
        // A null emission is dropped, so the published state keeps its previous list.
        value ?: return
        val items = value.toMutableList()
        // Matching is by type only. Each match is replaced in place with a copy, so if two pay
        // items share a type, the later one's fields win.
        if (value.isNotEmpty() && viewModel.bookTicketInfo != null && !CollectionUtil.isEmpty(viewModel.bookTicketInfo?.payItems)) {
            viewModel.bookTicketInfo!!.payItems.forEach { payItemEntity ->
                items.forEachIndexed { index, item ->
                    if (item is PayTypeItem && item.type == payItemEntity.type) {
                        items[index] = item.copy(
                            title = payItemEntity.title,
                            detail = payItemEntity.detail,
                            promotionCode = payItemEntity.promotionCode
                        )
                    }
                }
            }
        }
        // An empty list is never published. The wallet refresh is decided from the raw list before
        // the merged list is stored.
        if (value.isNotEmpty()) {
            if (hasType6ItemOf(viewModel, value)) {
                viewModel.updateErmbWalletList()
            }
            getTypeListStateOf(viewModel).value = items
        }
    }
}
