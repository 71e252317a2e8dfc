package com.melrefen.airlines.ui.trips

import androidx.compose.runtime.Composable
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * The "other tickets" entrance of the trips tab (a pill button with the CMS title that opens the
 * CMS link).
 */
@Composable
fun TripsOtherTicketEntrance(cmsInfo: CmsInfo, listener: TripsFragment) {
    OtherTicketEntranceContent(cmsInfo = cmsInfo, fragment = listener).Content()
}
