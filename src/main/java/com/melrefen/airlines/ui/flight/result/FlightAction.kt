package com.melrefen.airlines.ui.flight.result

import android.os.Bundle
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * One-shot requests the flight list view models send to their screen (QueryResultActivity,
 * FlightListFragment, FlightListUI). The screen carries the action out and dispatches it back, which
 * clears it.
 */
sealed class FlightAction {
    /** Open the price calendar for the current segment. */
    object OpenSelectCalendar : FlightAction()

    /** Start a new result list with these extras (nearby flight, another date). */
    data class OpenNewSearch(val bundle: Bundle) : FlightAction()

    /** Start a new result list after switching cash/mile booking or the source tab. */
    data class OpenNewSearchByChangeBookType(val bundle: Bundle) : FlightAction()

    /** Open the flight detail with these extras. */
    data class OpenFlightDetail(val bundle: Bundle) : FlightAction()

    /** Show the coupon usage notice held in this CMS entry. */
    data class ShowCouponUsageDialog(val cmsInfo: CmsInfo) : FlightAction()

    /** Show the "rob ticket" usage notice held in this CMS entry. */
    data class ShowRobUsageDialog(val cmsInfo: CmsInfo) : FlightAction()
}
