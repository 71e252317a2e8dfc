@file:JvmName("PriceCalendarRequestKt")

package com.melrefen.airlines.repo.request

import com.melrefen.airlines.data.model.airport.Airport

fun PriceCalendarRequest.fixCode(): PriceCalendarRequest {
    // City flags are read from the original codes; the copy holds the converted ones.
    val isOrgCity = Airport.isCity(this.orgCode)
    val isDstCity = Airport.isCity(this.dstCode)
    return this.copy(
        orgCode = Airport.convertCode(this.orgCode),
        dstCode = Airport.convertCode(this.dstCode),
        isOrgCity = isOrgCity,
        isDstCity = isDstCity
    )
}
