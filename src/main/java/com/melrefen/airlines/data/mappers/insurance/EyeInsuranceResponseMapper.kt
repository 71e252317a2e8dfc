/*
 * Flattens an EyeInsuranceResponse into InsurancesInfo inside an ApiResponse. It walks every
 * origin-destination and every itinerary under it twice: once to collect individual insurances and
 * once to collect insurance groups of four accepted group ids. The success flag and error fields
 * pass through unchanged.
 */
package com.melrefen.airlines.data.mappers.insurance

import com.melrefen.airlines.api.eye.model.insurance.EyeInsuranceResponse
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.api.model.insurance.InsuranceGroup
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.data.mappers.Mapper
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject

class EyeInsuranceResponseMapper @Inject constructor() :
    Mapper<ApiResponse<EyeInsuranceResponse>, ApiResponse<InsurancesInfo>> {

    override suspend fun map(from: ApiResponse<EyeInsuranceResponse>): ApiResponse<InsurancesInfo> {
        // A fresh result object is always returned as data, even when the source response has no
        // data.
        val insurance = InsurancesInfo()

        // Null data or null originDestinations leaves this null rather than empty. Null
        // itineraries or insurance lists add nothing. Example: two origin-destinations, each with
        // one itinerary holding two insurances, yield four Insurance objects in source order.
        val insurances = from.data?.originDestinations?.let {
            it.map { destinations ->
                destinations.airItineraries?.flatMap { itineraries ->
                    itineraries.insurances ?: emptyList()
                } ?: emptyList()
            }.flatten().map { insurances ->
                Insurance().apply {
                    // The offer item id becomes the insurance id.
                    id = insurances.offerItemID
                    code = insurances.code
                    name = insurances.name
                    saleAmount = insurances.saleAmount
                    desc = insurances.des
                    helpUrl = insurances.helpUrl
                    segCount = insurances.segCount
                    selected = insurances.selected
                    gid = insurances.gid
                }
            }
        }

        // Groups are flattened the same way, but any groupId outside the four listed values is
        // dropped. Example: groups with ids REFUND_INS and OTHER keep only REFUND_INS.
        val insuranceGroups = from.data?.originDestinations?.let { list ->
            list.map { destinations ->
                destinations.airItineraries?.flatMap { itineraries ->
                    itineraries.insuranceGroups ?: emptyList()
                }?.filter {
                    it.groupId == "COMPOSITE_INS" ||
                            it.groupId == "REFUND_INS" ||
                            it.groupId == "FLIGHTACC_INS" ||
                            it.groupId == "TRAVEL_INS"
                } ?: emptyList()
            }.flatten().map { insuranceGroups ->
                InsuranceGroup().apply {
                    des = insuranceGroups.des
                    groupId = insuranceGroups.groupId
                    helpUrl = insuranceGroups.helpUrl
                    title = insuranceGroups.title
                    // A group with null subInsurances keeps null here rather than an empty list.
                    subInsurances = insuranceGroups.subInsurances?.map { insurances ->
                        Insurance().apply {
                            id = insurances.offerItemID
                            code = insurances.code
                            name = insurances.name
                            saleAmount = insurances.saleAmount
                            desc = insurances.des
                            helpUrl = insurances.helpUrl
                            segCount = insurances.segCount
                            selected = insurances.selected
                            gid = insurances.gid
                            // Sub-insurances also carry group id, effective period and level name,
                            // which the top-level insurances above do not copy.
                            groupId = insurances.groupId
                            effectivePeriodUnit = insurances.effectivePeriodUnit
                            effectivePeriod = insurances.effectivePeriod
                            insLevelName = insurances.insLevelName
                        }
                    }
                }
            }
        }

        // Either list may be assigned null when the source had no origin-destinations.
        insurance.insurances = insurances
        insurance.insuranceGroups = insuranceGroups

        return ApiResponse(
            isSuccess = from.isSuccess,
            errorCode = from.errorCode,
            errorMessage = from.errorMessage,
            data = insurance
        )
    }
}
