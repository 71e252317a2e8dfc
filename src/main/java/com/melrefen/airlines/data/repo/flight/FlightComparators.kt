/*
 * Compares two itineraries for sorting, either by lowest price under a cabin-class filter or by
 * departure time, and returns a Comparator-style Int whose sign flips when ascending is false.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.lowestPriceWithFilter
import com.zalnolia.hnairlib.util.DateUtil

/**
 * 比较机票的价格.
 * @param itinerary 航班.
 * @param otherItinerary 另一匹配航班.
 * @param ascending 排序方向，true 正序，false 逆序.
 */
fun comparePriceWithFilter(
    itinerary: AirItinerary,
    otherItinerary: AirItinerary,
    ascending: Boolean,
    cabinClass: CabinClass? = null
): Int {
    // Without an explicit cabinClass, both lookups use the first itinerary's filterCabinClass; a
    // missing price counts as 0.0, so it sorts ahead of positive prices when ascending.
    val price1 = itinerary.lowestPriceWithFilter(cabinClass ?: itinerary.filterCabinClass)?.toDouble() ?: 0.0
    val price2 = otherItinerary.lowestPriceWithFilter(cabinClass ?: itinerary.filterCabinClass)?.toDouble() ?: 0.0
    // Prices are compared as Double, so 100.8 versus 100.2 keeps its order.
    return if (ascending) {
        price1.compareTo(price2)
    } else {
        price2.compareTo(price1)
    }
}

/**
 * 比较机票起飞时间.
 */
fun compareDepDateTime(
    itinerary: AirItinerary,
    otherItinerary: AirItinerary,
    ascending: Boolean
): Int {
    // runCatching is inline, so the returns inside it exit the whole function; a parse exception
    // skips them and reaches the final return 0.
    runCatching {
        val depDate = DateUtil.parseIsoDateTime(itinerary.depDateTime)
        val otherDepDate = DateUtil.parseIsoDateTime(otherItinerary.depDateTime)
        if (depDate == otherDepDate) {
            return 0
        }
        return if (depDate.before(otherDepDate)) {
            if (ascending) -1 else 1
        } else {
            if (ascending) 1 else -1
        }
    }
    // 解析失败时视为相等
    return 0
}
