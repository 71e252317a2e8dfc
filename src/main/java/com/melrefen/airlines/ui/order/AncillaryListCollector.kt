/*
 * Rebuilds the fragment's ancillary section from a map of charge items keyed by a string. For each
 * non-empty emission it clears the layout, passes the map to handleProtocolParams, then adds one
 * row for each entry that has items.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.zalnolia.hnairlib.util.CollectionUtil
import kotlinx.coroutines.flow.FlowCollector

internal class AncillaryListCollector(
    private val fragment: PayOrderFragment,
) : FlowCollector<Map<String, List<BookTicketInfo.AdditionalChargeItem>>> {
    override suspend fun emit(value: Map<String, List<BookTicketInfo.AdditionalChargeItem>>) {
        fragment.run {
            if (value.isNotEmpty()) {
                val addChargeMap = value
                // An empty map leaves earlier rows in place, because views are removed only for a
                // non-empty map.
                orderAncillaryLayout.removeAllViews()
                if (!addChargeMap.isNullOrEmpty()) {
                    handleProtocolParams(addChargeMap)
                    addChargeMap.entries.forEachIndexed { index, entry ->
                        val additionalChargeItems = entry.value
                        if (!CollectionUtil.isEmpty(additionalChargeItems)) {
                            // isLastItem uses the whole map size, so with three entries only index
                            // 2 gets false as the last argument. If that last entry is empty and
                            // skipped, every row that was added gets true.
                            val isLastItem = index == addChargeMap.size - 1
                            // The row label is the first item's itemName, falling back to its item
                            // field.
                            val justNo = additionalChargeItems[0].itemName
                                ?: additionalChargeItems[0].item
                            addAncillaryItem(entry.key, justNo, additionalChargeItems, !isLastItem)
                        }
                    }
                }
            }
        }
    }
}
