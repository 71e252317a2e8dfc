/*
 * Segment helpers for booking data: a bounds-checked segment lookup and a segment count.
 */
package com.melrefen.airlines.model.flight

import com.melrefen.airlines.api.model.book.FlightSegInfo
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo

/** 根据index获取航段信息 */
fun VerifyPriceInfo.findSeg(index: Int): FlightSegInfo? {
    // Out-of-range indexes, and any index into an empty list, return null instead of throwing.
    if (index < 0 || index >= segs.size) {
        return null
    }
    return segs[index]
}

/** 航段总数 */
val BookFlightMsgInfo.segCount
    get() = airItineraryInfo.flightSubSegs.size
