/*
 * Builds the row state for the DEL origin status in the warning colour, preferring expected over
 * planned times at both ends.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class DelayedStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // A set depTime overrides whichever of the expected or planned time is chosen, and with
        // neither of those set the slot shows "--:--".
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

        // Only a null or empty statusText brings in the resource fallback.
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
