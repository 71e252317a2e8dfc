/*
 * Builds the row state for the ATA origin status in the normal colour, with a resource string
 * standing in for a null or empty status text.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class ActuallyArrivedStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // depTime or arrTime wins when set, else the actual times are used, and a null time shows
        // as "--:--".
        return FlightStatusState(
            status = if (item.statusText.isNullOrEmpty()) {
                context.getString(R.string.trip_list_with_arrive_fly_show)
            } else {
                item.statusText
            },
            startTime = (item.depTime ?: item.orgActualTime).formatTime(),
            endTime = (item.arrTime ?: item.dstActualTime).formatTime(),
            colorState = ColorState.NORMAL
        )
    }
}
