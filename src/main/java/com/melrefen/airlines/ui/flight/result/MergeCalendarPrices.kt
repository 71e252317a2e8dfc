package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.calendar.DayInfo

internal fun mergeCalendarPrices(
    map: Map<String, DayInfo>,
    map2: Map<String, DayInfo>
): Map<String, DayInfo> {
    val mutableMap = map.toMutableMap()
    for (dateLabel in map2.keys) {
        val dayInfo = map2[dateLabel]
        // A map2 entry replaces map's only when its price is non-empty; otherwise map's entry is
        // kept.
        if (dayInfo?.price?.isNotEmpty() == true) {
            mutableMap[dateLabel] = dayInfo
        }
    }
    val size = map.size
    val size2 = map2.size
    val size3 = mutableMap.size
    "priceMap:$size, lowestPriceMap:$size2 ==> showMap:$size3"
    return mutableMap
}
