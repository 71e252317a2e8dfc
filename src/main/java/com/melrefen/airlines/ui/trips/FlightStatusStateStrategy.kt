/*
 * Picks a status strategy from the trip's origin status code, and a wrapper lets the first
 * replacement flight override its status and times. Strategies format a missing time as "--:--",
 * while replacement states use an empty string, which the wrapper treats as absent.
 */
package com.melrefen.airlines.ui.trips

import android.content.Context
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.model.trips.TripInfo
import org.threeten.bp.LocalTime


/**
 * Implementations map one TripItem to a state, using the context to load fallback strings.
 */
interface FlightStatusStateStrategy {
    fun buildState(item: TripItem, context: Context): FlightStatusState
}


/**
 * 航班状态显示策略
 *
 * 使用策略模式根据不同的 orgStatus(原始状态)显示不同的文案和颜色
 */

/**
 * 根据原始状态创建对应的状态策略
 */
fun createStrategy(
  info: TripInfo,
): FlightStatusStateStrategy = strategyByOrgStatus(info)

/**
 * 创建新的航班状态信息（用于改签航班）
 */
fun ReplaceFlight.toReplaceState(): FlightStatusState = buildReplaceState(this)

fun LocalTime?.formatTime(): String = formatTimeOrDefault(this)

/**
 * A new instance is made per call; null and unknown codes both get the default strategy, and ARR
 * and NDR share one.
 */
private fun strategyByOrgStatus(info: TripInfo): FlightStatusStateStrategy =
  when (info.tripItem.orgStatus) {
    null -> DefaultStatusStateStrategy()
    "SCH" -> ScheduledStatusStateStrategy()
    "DEL" -> DelayedStatusStateStrategy()
    "CNL" -> CancelledStatusStateStrategy()
    "DEP" -> DepartedStatusStateStrategy()
    "ARR", "NDR" -> ArrivedStatusStateStrategy()
    "ATA" -> ActuallyArrivedStatusStateStrategy()
    "RTR" -> ReturnedStatusStateStrategy()
    "ATD" -> ActuallyDepartedStatusStateStrategy()
    else -> DefaultStatusStateStrategy()
  }

/**
 * Absent replacement times become empty strings rather than "--:--", so the wrapper can tell them
 * apart from real times.
 */
private fun buildReplaceState(flight: ReplaceFlight): FlightStatusState =
  FlightStatusState(
    status = flight.statusText,
    startTime = flight.orgTime?.format(HnaDateTimeFormatter.hourMinuteFormat).orEmpty(),
    endTime = flight.dstTime?.format(HnaDateTimeFormatter.hourMinuteFormat).orEmpty(),
    colorState = ColorState.NORMAL,
  )

private fun formatTimeOrDefault(time: LocalTime?): String =
  time?.format(HnaDateTimeFormatter.hourMinuteFormat) ?: "--:--"

/**
 * 创建需要处理 replaceFlights 的状态策略包装器
 * 当有 replaceFlights 时，优先使用第一个 replaceFlight 的状态和时间
 */
fun createReplaceAwareStrategy(info: TripInfo): FlightStatusStateStrategy {
  return object : FlightStatusStateStrategy {
    override fun buildState(item: TripItem, context: Context): FlightStatusState {
      // The strategy is picked from info.tripItem, while the state is built from the item passed
      // in.
      val baseState = createStrategy(info).buildState(item, context)
      val flight = info.tripAndPassenger.replaceFlights.firstOrNull()
      // 从 replaceFlights 更新状态和时间
      val replaceState = flight?.toReplaceState()
      // Example: replacement status "" with times 08:05 and null gives the base status, "08:05"
      // and the base end time; colour and underlines always come from the base state.
      return baseState.copy(
        status = replaceState?.status?.takeIf { it.isNotBlank() } ?: baseState.status,
        startTime = replaceState?.startTime?.takeIf { it.isNotBlank() } ?: baseState.startTime,
        endTime = replaceState?.endTime?.takeIf { it.isNotBlank() } ?: baseState.endTime,
      )
    }
  }
}
