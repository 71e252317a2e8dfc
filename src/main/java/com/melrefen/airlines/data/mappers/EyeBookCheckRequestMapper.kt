package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.book.CheckTrip
import com.melrefen.airlines.api.eye.model.book.FlightSegment
import com.melrefen.airlines.api.model.bookcheck.BookCheckFltSeg
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.eye.model.book.BookCheckRequest as EyeBookCheckRequest
import javax.inject.Inject

/**
 * The app's booking check request in the Eye form: one CheckTrip per trip, running from its first
 * segment's origin to its last segment's destination. Departure times are the segment's flight date
 * followed, when known, by its flight time. The travel tips check is asked for when the request's
 * type is [BookCheckRequest.TYPE_TRAVEL_TIPS].
 */
class EyeBookCheckRequestMapper @Inject constructor() : Mapper<BookCheckRequest, EyeBookCheckRequest> {
    override suspend fun map(input: BookCheckRequest): EyeBookCheckRequest {
        val trips = input.trips.orEmpty()
            .map { it.fltSegs.orEmpty() }
            .filter { it.isNotEmpty() }
            .map { segs ->
                CheckTrip(
                    orgCode = segs.first().orgCode.orEmpty(),
                    dstCode = segs.last().dstCode.orEmpty(),
                    firstDepartureDateTime = segs.first().departureDateTime(),
                    flightSegments = segs.map { it.toFlightSegment() }
                )
            }
        return EyeBookCheckRequest(
            trips = trips,
            firstDepartureCode = trips.firstOrNull()?.orgCode ?: input.fltInfo?.orgCode.orEmpty(),
            firstDepartureDateTime = trips.firstOrNull()?.firstDepartureDateTime.orEmpty(),
            priceKeys = input.priceKeys,
            checkTravelTips = if (input.type == BookCheckRequest.TYPE_TRAVEL_TIPS) "1" else null
        )
    }

    private fun BookCheckFltSeg.departureDateTime(): String =
        listOfNotNull(flightDate, flightTime?.takeIf { it.isNotBlank() }).joinToString(" ")

    private fun BookCheckFltSeg.toFlightSegment() = FlightSegment(
        orgCode = orgCode.orEmpty(),
        dstCode = dstCode.orEmpty(),
        flightNo = flightNo.orEmpty(),
        cabinCode = cabin.orEmpty(),
        cutoffTime = cutoffTime,
        marketingAirlineCode = marketingAirlineCode,
        operatingAirlineCode = operatingAirlineCode,
        checkedBaggage = eyeCheckedBaggage
    )
}
