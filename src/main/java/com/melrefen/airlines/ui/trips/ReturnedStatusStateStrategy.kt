/*
 * Builds the list-row state for a returned flight in warning colour. It takes departure and
 * arrival times, and the status text falls back to a resource string when statusText is null or
 * empty.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

/**
 * RTR: 返航
 * 始发：起飞时间，无则预计/计划起飞
 * 到达：到达时间，无则预计/计划到达
 */
class ReturnedStatusStateStrategy : FlightStatusStateStrategy {
  override fun buildState(item: TripItem, context: Context): FlightStatusState {
    // depTime is used only when an expected or planned time exists. If both are null the slot
    // shows --:-- even when depTime is set. Arrival follows the same rule with arrTime.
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

    return FlightStatusState(
      status = item.statusText?.takeIf { it.isNotEmpty() }
        ?: context.getString(R.string.trip_list_with_back_fly_show),
      startTime = startTime,
      endTime = endTime,
      colorState = ColorState.WARNING,
    )
  }
}
