/*
 * Builds the fallback row state for a null or unrecognised origin status, taking times from
 * orgTime and dstTime unless depTime or arrTime is set.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

internal class DefaultStatusStateStrategy : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
        // A missing time formats as "--:--", and the colour here is fixed to normal.
        return FlightStatusState(
            status = if (item.statusText.isNullOrEmpty()) {
                context.getString(R.string.trip_list_sch_with_no_text_show)
            } else {
                item.statusText
            },
            startTime = (item.depTime ?: item.orgTime).formatTime(),
            endTime = (item.arrTime ?: item.dstTime).formatTime(),
            colorState = ColorState.NORMAL
        )
    }
}
