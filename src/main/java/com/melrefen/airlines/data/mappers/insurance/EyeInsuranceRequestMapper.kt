/*
 * Turns an InsuranceRequest into the EyeInsuranceRequest form. Passenger, service types and
 * special zone are copied unchanged, while origin-destination segments and trip type go through
 * helper mappers.
 */
package com.melrefen.airlines.data.mappers.insurance

import com.melrefen.airlines.api.eye.model.insurance.EyeInsuranceRequest
import com.melrefen.airlines.api.model.insurance.InsuranceRequest
import com.melrefen.airlines.data.mappers.FlightSegmentBasicToEyeFlightOrgDstMapper
import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.mappers.forLists
import javax.inject.Inject

class EyeInsuranceRequestMapper @Inject constructor(
    private val flightSegmentOrgDstMapper: FlightSegmentBasicToEyeFlightOrgDstMapper,
) : Mapper<InsuranceRequest, EyeInsuranceRequest> {

    override suspend fun map(from: InsuranceRequest): EyeInsuranceRequest {
        val passenger = from.passenger
        val serviceTypeList = from.serviceTypeList
        // The list form of the injected segment mapper converts every origin-destination entry.
        // The function is suspending, so this call may suspend.
        val originDestinations = flightSegmentOrgDstMapper.forLists()(from.originDestinations)
        // A null trip type stays null. Otherwise the code string is built from the trip type
        // together with the number of origin-destination entries in the source list.
        val tripType = from.tripType?.let {
            TripTypeMapper.toCodeString(it, from.originDestinations.size)
        }
        val specialZone = from.specialZone
        return EyeInsuranceRequest(
            passenger = passenger,
            serviceTypeList = serviceTypeList,
            originDestinations = originDestinations,
            type = tripType,
            specialZone = specialZone
        )
    }
}
