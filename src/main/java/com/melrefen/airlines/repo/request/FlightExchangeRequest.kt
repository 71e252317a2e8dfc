/*
 * Carries flight exchange search parameters as a FlightRequest; fixCode returns a copy with origin
 * and destination codes passed through Airport.extractCode and city flags taken from the raw
 * codes.
 */
package com.melrefen.airlines.repo.request

import com.melrefen.airlines.api.model.flight.FlightRequest
import com.melrefen.airlines.data.model.airport.Airport

data class FlightExchangeRequest(
    val tripType: Int,//单程往返
    val cabins: List<String>, //舱位
    val orgCode: String, //出发CODE
    val dstCode: String, //到达CODE
    val depDate: String, //出发日期
    val nextDate: String? = null,//返回日期
    val adultCount: String,//成人
    val childCount: String? = null, //儿童
    override val isOrgCity: Boolean = false,
    override val isDstCity: Boolean = false,
    val itineraryId: String? = null,
    val needFetch: Boolean? = null,
) : FlightRequest
fun FlightExchangeRequest.fixCode(): FlightExchangeRequest {
    val orgCode = Airport.extractCode(orgCode)
    // Reads this.orgCode, the raw value, because the local orgCode above already holds the
    // extracted code and would shadow the property.
    val isOrgCity = Airport.startsWithCitySuffix(this.orgCode)
    return copy(
        orgCode = orgCode,
        dstCode = Airport.extractCode(dstCode),
        isOrgCity = isOrgCity,
        isDstCity = Airport.startsWithCitySuffix(dstCode)
    )
}
