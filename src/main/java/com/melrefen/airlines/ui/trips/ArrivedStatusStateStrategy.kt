/*
 * Builds the row state for the ARR and NDR origin statuses, matching the ATA strategy except for
 * its fallback status string.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class ArrivedStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // Times come from depTime or arrTime when set, else from the actual times, else "--:--".
        return FlightStatusState(
            status = if (item.statusText.isNullOrEmpty()) {
                context.getString(R.string.trip_list_with_down_fly_show)
            } else {
                item.statusText
            },
            startTime = (item.depTime ?: item.orgActualTime).formatTime(),
            endTime = (item.arrTime ?: item.dstActualTime).formatTime(),
            colorState = ColorState.NORMAL
        )
    }
}
