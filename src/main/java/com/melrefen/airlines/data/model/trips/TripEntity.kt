package com.melrefen.airlines.data.model.trips

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * All fields are non-null here, so ReplaceFlight's nullable dates cannot satisfy this.
 */
interface TripEntity {
    val orgCode: String
    val dstCode: String
    val orgDate: LocalDate
    val orgName: String
    val dstName: String
    val orgTime: LocalTime
    val flightNo: String
}
