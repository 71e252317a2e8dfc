package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.calendar.DayInfo

internal fun mergeCalendarPrices(
    priceMap: Map<String, DayInfo>,
    lowestPriceMap: Map<String, DayInfo>
): Map<String, DayInfo> {
    val mutableMap = priceMap.toMutableMap()
    for (dateLabel in lowestPriceMap.keys) {
        val dayInfo = lowestPriceMap[dateLabel]
        // A lowestPriceMap entry replaces priceMap's only when its price is non-empty; otherwise
        // priceMap's entry is kept.
        if (dayInfo?.price?.isNotEmpty() == true) {
            mutableMap[dateLabel] = dayInfo
        }
    }
    return mutableMap
}
