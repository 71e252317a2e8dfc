/*
 * Returns a copy of a price calendar request with normalized codes and city flags.
 */
@file:JvmName("PriceCalendarRequestKt")

package com.melrefen.airlines.api.model.flight

import com.melrefen.airlines.data.model.airport.Airport

fun PriceCalendarRequest.fixCode(): PriceCalendarRequest {
    // The flags are computed from the original codes, because copy arguments read the unchanged
    // receiver.
    return copy(
        orgCode = Airport.extractCode(orgCode),
        dstCode = Airport.extractCode(dstCode),
        isOrgCity = Airport.startsWithCitySuffix(orgCode),
        isDstCity = Airport.startsWithCitySuffix(dstCode),
    )
}
