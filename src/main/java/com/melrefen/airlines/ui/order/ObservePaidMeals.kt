/*
 * Collects paidMealFlow into PaidMealCollector, suspending until the flow ends or is cancelled.
 */
package com.melrefen.airlines.ui.order

internal suspend  fun PayOrderFragment.observePaidMeals() {
    payOrderViewModel.paidMealFlow.collect(PaidMealCollector(this))
}
