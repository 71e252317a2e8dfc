/*
 * Rewrites a request so that both codes pass through Airport.extractCode, with the city flags set
 * from Airport.startsWithCitySuffix.
 */
@file:JvmName("PriceCalendarRequestKt")

package com.melrefen.airlines.repo.request

import com.melrefen.airlines.data.model.airport.Airport

fun PriceCalendarRequest.fixCode(): PriceCalendarRequest {
    // The flags are read from the raw codes, before extraction replaces them.
    val isOrgCity = Airport.startsWithCitySuffix(this.orgCode)
    val isDstCity = Airport.startsWithCitySuffix(this.dstCode)
    return this.copy(
        orgCode = Airport.extractCode(this.orgCode),
        dstCode = Airport.extractCode(this.dstCode),
        isOrgCity = isOrgCity,
        isDstCity = isDstCity
    )
}
