/*
 * Returns bannerCash for the cash tab and for every other tab alike, including when it is null.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.repo.response.CmsInfo

internal fun memberAd(bannerCash: CmsInfo?, tabsState: FlightBookingTabsState): CmsInfo? {
  return when (tabsState.selectedTab) {
    FlightBookingTab.CASH -> bannerCash
    else -> bannerCash
  }
}
