/*
 * Builds the row state for the CNL origin status: item.status decides the colour and underlines,
 * and times are planned ones unless depTime or arrTime is set.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class CancelledStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        val colorState: ColorState
        val scheduledText: Boolean
        val changedStatus: Boolean
        // Status "3" stays normal, "1" turns to warning, and any other value turns to warning and
        // underlines both the start and end times.
        when (item.status) {
            "3" -> {
                colorState = ColorState.NORMAL
                scheduledText = false
                changedStatus = false
            }
            "1" -> {
                colorState = ColorState.WARNING
                scheduledText = false
                changedStatus = false
            }
            else -> {
                colorState = ColorState.WARNING
                scheduledText = true
                changedStatus = true
            }
        }
        // The resource string is used only when statusText is null or empty, and null times show
        // "--:--".
        return FlightStatusState(
            status = if (item.statusText.isNullOrEmpty()) {
                context.getString(R.string.trip_list_with_delete_show)
            } else {
                item.statusText
            },
            startTime = (item.depTime ?: item.orgPlannedTime).formatTime(),
            endTime = (item.arrTime ?: item.dstPlannedTime).formatTime(),
            colorState = colorState,
            startUnderline = scheduledText,
            endUnderline = changedStatus
        )
    }
}
