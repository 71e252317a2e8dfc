/*
 * Shows the ancillary detail dialog for each non-empty list emitted and then clears the view
 * model's ancillary list; empty lists are ignored.
 */
package com.melrefen.airlines.ui.order

import kotlinx.coroutines.flow.FlowCollector

internal class AncillaryDetailCollector(
    private val fragment: PayOrderFragment,
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        fragment.run {
            if (value.isNotEmpty()) {
                val items = value
                showAncillaryDetailDialog(items)
                payOrderViewModel.clearAncillaryList()
            }
        }
    }
}
