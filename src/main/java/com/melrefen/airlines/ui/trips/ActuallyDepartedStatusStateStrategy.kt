/*
 * Builds the row state for the ATD origin status: waitingStatus picks one of three labels, which
 * also fills the departure slot unless it is 0.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class ActuallyDepartedStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // Values 0 and 1 get their own labels, and every other value gets the third.
        val status = when (item.waitingStatus) {
            0 -> context.getString(R.string.trip_list_with_on_time_fly_show)
            1 -> context.getString(R.string.trip_list_with_wait_time_fly_show)
            else -> context.getString(R.string.trip_list_with_wait_fly_show)
        }

        // Only an on-time flight shows a departure time; otherwise the waiting text takes its place
        val startTime = if (item.waitingStatus == 0) {
            (item.depTime ?: item.orgExpectedTime).formatTime()
        } else {
            status
        }

        // Expected beats planned; for example, dstExpectedTime null, dstPlannedTime 10:30 and
        // arrTime null give "10:30", and a set arrTime is shown instead in either branch.
        val endTime = when {
            item.dstExpectedTime != null -> (item.arrTime ?: item.dstExpectedTime).formatTime()
            item.dstPlannedTime != null -> (item.arrTime ?: item.dstPlannedTime).formatTime()
            else -> "--:--"
        }

        // A non-empty statusText replaces only the status field, and startTime keeps the computed
        // label.
        return FlightStatusState(
            status = if (item.statusText.isNullOrEmpty()) status else item.statusText,
            startTime = startTime,
            endTime = endTime,
            colorState = ColorState.NORMAL
        )
    }
}
