/*
 * Chooses the airport info to keep after a selection change, preferring a fresh lookup.
 */
package com.melrefen.airlines.domain.airport

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.SelectAirportInfo

/**
 * 检查并处理出发地、目的地机场在更换选择之前选择的机场和更换选择之后的机场不一致的问题。
 */
fun resolveAirportInfo(
    code: String,
    originInfo: SelectAirportInfo?,
    airportFinder: (String) -> Airport?,
): SelectAirportInfo? {
    // Same code: the lookup wins, and the earlier info is kept only if the lookup returns null.
    if (originInfo != null && originInfo.airportCode == code) {
        // 机场未变，优先使用机场库中的信息，找不到时使用原机场信息
        return airportFinder(code)?.let {
            SelectAirportInfo.fromAirport(it)
        } ?: originInfo
    }
    // 机场改变，使用代码在机场库中搜索新机场信息
    return airportFinder(code)?.let {
        SelectAirportInfo.fromAirport(it)
    }
}
