/*
 * Runs the flight detail setup steps in fixed order using one data manager.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.ui.flight.result.FlightDataManger

internal suspend fun DefaultFlightDetailViewModelDelegate.initFlightData(dataManger: FlightDataManger) {
    triggerDefaultCabinClass(dataManger)
    // The shopping response id is re-resolved for each of these four calls.
    accessUpdateAvailableCoupons(resolveShoppingResponseId(dataManger))
    accessUpdateAvailableActivities(resolveShoppingResponseId(dataManger))
    triggerAvailableCoupons(resolveShoppingResponseId(dataManger))
    triggerAvailableActivities(resolveShoppingResponseId(dataManger))
    triggerMaxAvailableCoupon()
    triggerInitActivityTip()
}
