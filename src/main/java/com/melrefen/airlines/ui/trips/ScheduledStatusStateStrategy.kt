/*
 * Builds the list-row state for a scheduled flight in normal colour. waitingStatus picks a wait
 * text, which can replace the departure time and also serves as the fallback status.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.data.model.trips.TripItem
import wendu.dsbridge.R

/**
 * SCH: 计划
 * waitingStatus 决定状态文案；非 0 时起飞时间位置显示该文案
 */
class ScheduledStatusStateStrategy : FlightStatusStateStrategy {
  override fun buildState(item: TripItem, context: Context): FlightStatusState {
    // The values 0 and 1 each map to their own string; any other value uses the third.
    val waitStatus = when {
      item.waitingStatus == 0 -> context.getString(R.string.trip_list_sch_with_no_text_show)
      item.waitingStatus == 1 -> context.getString(R.string.trip_list_with_wait_time_fly_show)
      else -> context.getString(R.string.trip_list_with_wait_fly_show)
    }

    val startTime = if (item.waitingStatus != 0) {
      waitStatus
    } else {
      when {
        // Departure checks the planned time and then orgTime, without the expected time. When
        // depTime is present, it overrides either one.
        item.orgPlannedTime != null -> (item.depTime ?: item.orgPlannedTime).formatTime()
        item.orgTime != null -> (item.depTime ?: item.orgTime).formatTime()
        else -> "--:--"
      }
    }

    // Arrival tries the expected time, then the planned time, then dstTime. arrTime takes priority
    // once any of them is present.
    val endTime = when {
      item.dstExpectedTime != null -> (item.arrTime ?: item.dstExpectedTime).formatTime()
      item.dstPlannedTime != null -> (item.arrTime ?: item.dstPlannedTime).formatTime()
      item.dstTime != null -> (item.arrTime ?: item.dstTime).formatTime()
      else -> "--:--"
    }

    // A null or empty statusText falls back to the wait text.
    return FlightStatusState(
      status = item.statusText?.takeIf { it.isNotEmpty() } ?: waitStatus,
      startTime = startTime,
      endTime = endTime,
      colorState = ColorState.NORMAL,
    )
  }
}
