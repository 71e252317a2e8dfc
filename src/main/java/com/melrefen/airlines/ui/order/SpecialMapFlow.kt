/*
 * Flow wrapper that collects its source through SpecialMapCollector each time it is collected, so
 * the payment error flag updates before every value reaches the caller.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMapFlow(
    private val flow: Flow<CmsInfo?>,
    private val model: PayOrderViewModel,
) : Flow<CmsInfo?> {
    override suspend fun collect(collector: FlowCollector<CmsInfo?>) {
        flow.collect(SpecialMapCollector<CmsInfo?>(collector, model))
    }
}
