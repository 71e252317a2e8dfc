/*
 * Collector that ignores every InvokeStatus it receives, so collecting with it only drives the
 * upstream flow.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.base.InvokeStatus
import kotlinx.coroutines.flow.FlowCollector

internal object UpdatePayStatusCollector : FlowCollector<InvokeStatus> {
    override suspend fun emit(value: InvokeStatus) {
    }
}
