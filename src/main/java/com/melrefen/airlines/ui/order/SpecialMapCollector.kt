/*
 * Wrapping collector that sets paymentErrorState to true for a non-null CmsInfo and false for
 * null, then forwards the value downstream unchanged.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMapCollector<T>(
    private val collector: FlowCollector<CmsInfo?>,
    private val model: PayOrderViewModel,
) : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        model.paymentErrorState.value = value != null
        collector.emit(value)
    }
}
