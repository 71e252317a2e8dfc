/*
 * Fetches the CMS config "tips" and collects the flow without using its values.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.collect

internal suspend fun FlightListViewModel.initCouponHelpTip() {
    cmsManager.fetchConfig("tips").collect()
}
