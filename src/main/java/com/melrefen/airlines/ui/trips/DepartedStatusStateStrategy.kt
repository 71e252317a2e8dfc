/*
 * Builds the row state for the DEP origin status; its time logic matches the delayed strategy, but
 * the colour stays normal and the fallback text differs.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class DepartedStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // Example: orgExpectedTime 09:40 with depTime null gives "09:40", and without an expected
        // time the planned time is used.
        val startTime = when {
            item.orgExpectedTime != null -> (item.depTime ?: item.orgExpectedTime).formatTime()
            item.orgPlannedTime != null -> (item.depTime ?: item.orgPlannedTime).formatTime()
            else -> "--:--"
        }

        val endTime = when {
            item.dstExpectedTime != null -> (item.arrTime ?: item.dstExpectedTime).formatTime()
            item.dstPlannedTime != null -> (item.arrTime ?: item.dstPlannedTime).formatTime()
            else -> "--:--"
        }

        // The resource string is used only when statusText is null or empty.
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
