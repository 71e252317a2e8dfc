/*
 * Holds one flight segment's basic identity: airports, departure date, flight number, carrier and
 * stop type, plus an optional owner.
 */
package com.melrefen.airlines.data.model.flight

import org.threeten.bp.LocalDate

data class FlightSegmentBasic(
    // 起飞机场
    val orgCode: String,
    // 降落机场
    val dstCode: String,
    // 起飞日期
    val depLocalDate: LocalDate,
    // 航班号
    val flightNo: String,
    // 航空公司
    val airline: String,
    // 经停类型
    val stopType: String,
    val owner: String? = null
)
