package com.melrefen.airlines.data.model.trips

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Flight fields of a trip row. Dates and times may be missing, so they are nullable.
 */
interface TripEntity {
    val orgCode: String
    val dstCode: String
    val orgDate: LocalDate?
    val orgName: String
    val dstName: String
    val orgTime: LocalTime?
    val flightNo: String
    val dstDate: LocalDate?
    val dstTime: LocalTime?
    val segIndex: String
    val airlineCode: String
}
