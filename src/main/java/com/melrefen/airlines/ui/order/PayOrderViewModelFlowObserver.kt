/*
 * Suspends while collecting the view model's events until the flow completes or is cancelled.
 */
package com.melrefen.airlines.ui.order

class PayOrderViewModelFlowObserver(val fragment: PayOrderFragment) {
    suspend fun observe() {
        fragment.payOrderViewModel.events().collect(PayOrderViewModelFlowCollector(fragment))
    }
}
