package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem

/**
 * Implementations map a TripItem to display text, times and colour. context is used to look up
 * string resources.
 */
internal interface FlightStatusStateStrategy {
    fun buildState(item: TripItem, context: Context): FlightStatusState
}
