/*
 * Click handler that opens the flight history list page as an H5 route navigated from this
 * fragment.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.h5.H5Router

/**
 * 点击：跳转到历史列表页
 */
private class TripFlightInfoHistoryAction(private val fragment: TripsFragment) : () -> Unit {
    override fun invoke() {
        H5Router.createFragmentNav(fragment, "/fly/historyList").start()
    }
}
