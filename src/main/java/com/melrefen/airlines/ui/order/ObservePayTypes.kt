/*
 * Collects payTypesFlow into PayTypeListCollector, suspending until the flow ends or is cancelled.
 */
package com.melrefen.airlines.ui.order

internal suspend fun PayOrderFragment.observePayTypes() {
    payOrderViewModel.payTypesFlow.collect(PayTypeListCollector(this))
}
