/*
 * Converts a flight search query into a request for the external flight search. Passenger counts
 * are encoded as a comma-joined "type:count" string, and an outbound origin-destination leg is
 * always built. A return leg with origin and destination swapped is added only when the trip type
 * is a round trip. Each endpoint code goes through Airport.extractCode and is tagged as a city or
 * an airport by Airport.startsWithCitySuffix. depDate must be set, and nextDate must also be set
 * for round trips, or the !! operators throw.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.EyePassengerType
import com.melrefen.airlines.api.eye.OrgDstType
import com.melrefen.airlines.api.eye.model.flight.GoFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.isAnyRoundTrip
import javax.inject.Inject

class EyeGoFlightRequestMapper @Inject constructor() : Mapper<QueryFlightRequest, GoFlightRequest> {
    override suspend fun map(from: QueryFlightRequest): GoFlightRequest {
        val searchType = buildString {
            // A passenger type with a zero count is left out entirely; for example, 2 adults, 1
            // child and no infants give "<adult type>:2,<child type>:1".
            if (from.adultCount > 0) {
                append(EyePassengerType.ADULT.searchType).append(":").append(from.adultCount)
            }
            if (from.childCount > 0) {
                append(",").append(EyePassengerType.CHILD.searchType)
                    .append(":").append(from.childCount)
            }
            if (from.infantCount > 0) {
                append(",").append(EyePassengerType.INFANT.searchType)
                    .append(":").append(from.infantCount)
            }
        }

        val orgDsts = mutableListOf<GoFlightRequest.OrgDst>()
        // Throws a NullPointerException if the query has no departure date.
        val goTime = from.depDate!!
        // 起飞机场
        val orgCode = Airport.extractCode(from.orgCode)
        // If the raw origin code starts with the city suffix, the leg is tagged as a city search;
        // otherwise it is tagged as an airport.
        val orgType = when {
            Airport.startsWithCitySuffix(from.orgCode) -> OrgDstType.City
            else -> OrgDstType.Airport
        }.type
        // 落地机场
        val dstCode = Airport.extractCode(from.dstCode)
        val dstType = when {
            Airport.startsWithCitySuffix(from.dstCode) -> OrgDstType.City
            else -> OrgDstType.Airport
        }.type
        // Only the outbound leg carries the query's flightNo.
        orgDsts.add(
            GoFlightRequest.OrgDst(
                goTime, orgCode, orgType,
                dstCode, dstType, flightNo = from.flightNo
            )
        )
        // For the return leg, the original destination becomes the origin and vice versa, and the
        // next date is used as the travel date.
        if (TripTypeMapper.fromCode(from.tripType).isAnyRoundTrip()) {
            val backTime = from.nextDate!!
            // 起飞机场
            val orgCode = Airport.extractCode(from.dstCode)
            val orgType = when {
                Airport.startsWithCitySuffix(from.dstCode) -> OrgDstType.City
                else -> OrgDstType.Airport
            }.type
            // 落地机场
            val dstCode = Airport.extractCode(from.orgCode)
            val dstType = when {
                Airport.startsWithCitySuffix(from.orgCode) -> OrgDstType.City
                else -> OrgDstType.Airport
            }.type
            orgDsts.add(
                GoFlightRequest.OrgDst(
                    backTime, orgCode, orgType,
                    dstCode, dstType
                )
            )
        }

        // orgDstList keeps the outbound leg first and the return leg, if any, second.
        return GoFlightRequest(
            passenger = searchType,
            orgDstList = orgDsts,
            type = from.eyeType,
            scenario = from.scenario,
            specialZone = from.specialZone
        )
    }
}
