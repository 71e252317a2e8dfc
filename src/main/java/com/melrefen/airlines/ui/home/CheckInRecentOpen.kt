/*
 * Opens the eBoardingPassUrl from the trip's check-in state through H5Router, tagged with pageKey
 * "homeRecent", and does nothing if any link in that chain is null.
 */
package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.h5.H5Router

private class CheckInRecentOpen(private val tripState: HomeTripState, private val context: Context) :
    (String) -> Unit {
    /**
     * The String argument is ignored; only the captured tripState decides what opens.
     */
    override fun invoke(p1: String) {
        tripState.tripShowState?.checkInState?.eBoardingPassUrl?.let {
            H5Router.createNav(context, it)
                .putParam("pageKey", "homeRecent")
                .start()
        }
    }

}
