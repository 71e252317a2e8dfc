/*
 * An immutable snapshot of a calendar picker's settings: trip position and type, display flags,
 * the selected date and the selectable date range. Because every field is a val, any change goes
 * through copy().
 */
package com.melrefen.airlines.ui.flight.resultmile

import com.melrefen.airlines.base.utils.oneYearAhead
import com.melrefen.airlines.data.model.TripType
import org.threeten.bp.LocalDate

/**
 * @Desc 日历表示层，使用不可变数据类表示日历状态
 */
data class CalendarState(
    val tripIndex: Int = 0, // 行程索引
    val tripType: TripType = TripType.ONE_WAY, // 行程类型
    val isCash: Boolean = true,
    val isRoundTripBack: Boolean = false,
    val isShowPrice: Boolean = false,
    val isInternational: Boolean = false,
    val selectedDate: LocalDate = LocalDate.now(), // 已选日期
    val minDate: LocalDate = LocalDate.now(),
    val maxDate: LocalDate = oneYearAhead(),
    val isFromNearbyFlight: Boolean = false,
    val isSingleDate: Boolean = false
) {
    companion object {
        /**
         * DEFAULT is built once, when the companion is first used, so its LocalDate.now() values
         * stay fixed at that day.
         */
        val DEFAULT = CalendarState()
    }
}
