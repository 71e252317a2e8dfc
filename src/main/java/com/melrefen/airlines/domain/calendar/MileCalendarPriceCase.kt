/*
 * Turns the repository's mile price-calendar flow into a map from day to DayInfo. Only successful
 * results emit, so the collector gets nothing for loading or error results. Each kept day is built
 * with the resolver's toDayInfo.
 */
package com.melrefen.airlines.domain.calendar

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.repo.calendar.CalendarPriceRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import javax.inject.Inject

/**
 * 里程日历价格查询 Use Case。
 * 仅在请求成功时，将返回的价格日历转换为按日期索引的 DayInfo 发出。
 */
class MileCalendarPriceCase @Inject constructor(
    private val repo: CalendarPriceRepo,
    private val tagPriceResolver: CalendarTagPriceResolver,
) {
    operator fun invoke(
        depCode: String,
        arrCode: String,
        cabinClass: CabinClass,
    ): Flow<Map<String, DayInfo>> = repo.mile(depCode, arrCode, cabinClass).transform { result ->
        if (result is Result.Success) {
            // Days with a null or blank price are dropped, duplicate days keep the last entry, and
            // a success with no calendar emits an empty map.
            emit(
                result.data.data?.priceCalandar
                    ?.filter { it.price?.isNotBlank() == true }
                    ?.map { with(tagPriceResolver) { it.toDayInfo() } }
                    ?.associateBy { it.day }
                    .orEmpty()
            )
        }
    }
}
