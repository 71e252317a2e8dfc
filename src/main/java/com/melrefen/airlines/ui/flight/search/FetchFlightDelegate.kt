package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.flight.PassengerQueryPolicy
import com.melrefen.airlines.data.model.flight.SearchFlightParams

/**
 * isInternationalFlight defaults to the params' own flag. Callers may override it, which changes
 * how PassengerQueryPolicy resolves the counts.
 */
fun SearchFlightParams.toQueryFlightRequest(
    isInternationalFlight: Boolean = this.isInternationalFlight
): QueryFlightRequest {
    // The request uses the counts resolved by the policy, which may differ from the raw
    // adultCount, childCount and infantCount.
    val passengerCount = PassengerQueryPolicy.resolve(
        params = this,
        isInternationalFlight = isInternationalFlight
    )
    val cabinClasses = cabinClasses.map { it.code }
    return QueryFlightRequest(
        cabinCodes = cabinClasses,
        orgAirport = orgCode,
        dstAirport = dstCode,
        departDate = depLocalDate.format(HnaDateTimeFormatter.isoDateFormat),
        returnDate = returnLocalDate?.format(HnaDateTimeFormatter.isoDateFormat),
        passengersCount = passengerCount.adultCount,
        childCount = passengerCount.childCount,
        babyCount = passengerCount.infantCount,
        tripType = TripTypeMapper.typeToCode(tripType),
        "3",
        specialZone = specialZone
    )
}
