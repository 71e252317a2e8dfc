/*
 * Turns an origin and destination code into a BookingAirportInfo. Each side is looked up by its
 * search code and then by its flight code. The two airports' search keys are joined, and the
 * result is marked international if either airport is. Both public entry points go through
 * buildFlightInfo. A side with no airport stops the whole call with
 * BookingAirportUnavailableException.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.airport.AirportUtil
import com.melrefen.airlines.model.flight.PricePoint

object BookingAirportResolver {

    @JvmStatic
    fun resolveFlightInfo(
        originCode: String,
        destCode: String,
        originFlightCode: String?,
        destFlightCode: String?
    ): BookingAirportInfo {
        return buildFlightInfo(originCode, destCode, originFlightCode, destFlightCode)
    }

    /**
     * The lookup defaults to the injected airport manager, and callers can pass their own function
     * in its place.
     */
    @JvmStatic
    fun buildFlightInfo(
        originCode: String,
        destCode: String,
        originFlightCode: String?,
        destFlightCode: String?,
        lookupAirport: (String) -> Airport? = { AppInjector.airportManager.findAirport(it) }
    ): BookingAirportInfo {
        // Departure is resolved first, so if it fails, the arrival lookup never runs.
        val departureAirport = lookupAirport(originCode, originFlightCode, lookupAirport)
        val arrivalAirport = lookupAirport(destCode, destFlightCode, lookupAirport)
        return BookingAirportInfo(
            AirportUtil.joinCodePairs(
                airportSearchKey(departureAirport),
                airportSearchKey(arrivalAirport)
            ),
            departureAirport.isInter() || arrivalAirport.isInter()
        )
    }

    @JvmStatic
    fun resolveFromPricePoint(
        originCode: String,
        destCode: String,
        pricePoint: PricePoint
    ): BookingAirportInfo {
        // Flight codes come from the first node of the first segment and the last node of the last
        // segment. Empty segments or nodes give null, and only the search codes are then used.
        val flightOrg = pricePoint.flightSegs.firstOrNull()?.flightNodes?.firstOrNull()?.place
        val flightDst = pricePoint.flightSegs.lastOrNull()?.flightNodes?.lastOrNull()?.place
        return buildFlightInfo(
            originCode,
            destCode,
            flightOrg?.airCode,
            flightDst?.airCode
        )
    }

    // Uses the airport's area type, falling back to a domestic/international marker
    fun airportSearchKey(airport: Airport): String {
        // Only null or empty area types fall back to a marker. A whitespace-only area type is kept
        // as the key.
        return airport.areaType?.takeIf { it.isNotEmpty() }
            ?: if (airport.isInter()) "__INT__" else "__CN__"
    }

    // Tries the search code first, then the flight's own code if it differs
    fun lookupAirport(
        searchCode: String,
        flightCode: String?,
        lookupAirport: (String) -> Airport?
    ): Airport {
        // The flight code is tried only when the search code is blank or finds nothing. It is
        // skipped when it equals the search code, so the same lookup never runs twice. For
        // example, search "" with flight "X" looks up "X".
        val airport = searchCode
            .takeIf { it.isNotBlank() }
            ?.let(lookupAirport)
            ?: flightCode
                ?.takeIf { it.isNotBlank() && it != searchCode }
                ?.let(lookupAirport)
        return airport ?: throw BookingAirportUnavailableException(searchCode, flightCode)
    }
}
