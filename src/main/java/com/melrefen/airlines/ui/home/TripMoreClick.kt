/*
 * Forwards a "more" click to the listener with the current trip; nothing happens if either is
 * null.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.trips.listener.TripClickListener

private class TripMoreClick(
    private val tripClickListener: TripClickListener?,
    private val tripState: HomeTripState
) : () -> Unit {
    override fun invoke() {
        tripState.tripShowState?.let { tripClickListener?.clickMore(it) }
    }

}
