package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class DelayedStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // Expected time wins over planned. depTime overrides either one but is ignored when both
        // are null, and then "--:--" is shown.
        val startTime = when {
            item.orgExpectedTime != null -> formatTime(item.depTime ?: item.orgExpectedTime)
            item.orgPlannedTime != null -> formatTime(item.depTime ?: item.orgPlannedTime)
            else -> "--:--"
        }

        val endTime = when {
            item.dstExpectedTime != null -> formatTime(item.arrTime ?: item.dstExpectedTime)
            item.dstPlannedTime != null -> formatTime(item.arrTime ?: item.dstPlannedTime)
            else -> "--:--"
        }

        // Delayed is always shown in warning colour, whatever statusText says.
        return FlightStatusState(
            status = if (item.statusText.isNullOrEmpty()) {
                context.getString(R.string.trip_list_with_later_fly_show)
            } else {
                item.statusText
            },
            startTime = startTime,
            endTime = endTime,
            colorState = ColorState.WARNING
        )
    }
}
