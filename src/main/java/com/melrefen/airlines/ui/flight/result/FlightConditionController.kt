/*
 * Declares calls that push a condition state of any type, push a member ad entry, or clear the
 * filter.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.repo.response.CmsInfo

interface FlightConditionController {
 fun updateFlightConditionState(state: Any)
 fun updateMemberAdView(cmsInfo: CmsInfo?)
 fun cleanFilter()
}
