package com.melrefen.airlines.ui.trips.listener

import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.TripShownTipState

/**
 * Taps on a trip card: the card itself, its "more" button, one of its menu entries, its bottom
 * tip, and the help mark beside the boarding-pass expiry. The trips tab and the home trip card
 * implement it.
 */
interface TripClickListener {
    fun clickItem(tripShowState: TripShowState)

    fun clickMore(tripShowState: TripShowState)

    fun clickMenu(tripMenuItem: TripMenuItem)

    fun clickTip(shownTipState: TripShownTipState)

    fun clickExpiryHelp(cmsInfo: CmsInfo)
}
