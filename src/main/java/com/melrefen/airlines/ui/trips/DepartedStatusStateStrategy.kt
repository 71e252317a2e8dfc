package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class DepartedStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // This uses the same time fallback chain as the delayed strategy. Only the colour stays
        // NORMAL and the fallback label differs.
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

        return FlightStatusState(
            status = if (item.statusText.isNullOrEmpty()) {
                context.getString(R.string.trip_list_with_flying_show)
            } else {
                item.statusText
            },
            startTime = startTime,
            endTime = endTime,
            colorState = ColorState.NORMAL
        )
    }
}
