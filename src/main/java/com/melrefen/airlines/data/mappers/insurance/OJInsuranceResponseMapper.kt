/*
 * Reshapes an InsurancesInfo response by turning its OJ insurance groups into InsuranceGroup
 * objects. Only four group ids are kept. If none survive, it falls back to the insuranceGroups
 * already present, or to an empty list. Flat insurances pass through with null replaced by empty,
 * and status fields are copied unchanged.
 */
package com.melrefen.airlines.data.mappers.insurance

import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.api.model.insurance.InsuranceGroup
import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.api.model.insurance.OJInsuranceGroup
import com.melrefen.airlines.data.mappers.Mapper
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import java.util.UUID
import javax.inject.Inject

class OJInsuranceResponseMapper @Inject constructor() :
    Mapper<ApiResponse<InsurancesInfo>, ApiResponse<InsurancesInfo>> {

    override suspend fun map(from: ApiResponse<InsurancesInfo>): ApiResponse<InsurancesInfo> {
        val info = InsurancesInfo()
        info.insurances = from.data?.insurances ?: emptyList()
        val insuranceService = from.data?.insureGroupList?.let { list ->
            list.filter { group: OJInsuranceGroup ->
                group.groupId == "COMPOSITE_INS" ||
                        group.groupId == "REFUND_INS" ||
                        group.groupId == "FLIGHTACC_INS" ||
                        group.groupId == "TRAVEL_INS"
            }.map {
                // Each kept OJ group becomes one InsuranceGroup. Its groupName becomes the title.
                InsuranceGroup().apply {
                    des = it.desc
                    groupId = it.groupId
                    helpUrl = it.helpUrl
                    title = it.groupName
                    subInsurances = it.insurances?.map { insurance ->
                        Insurance().apply {
                            // Day-selectable insurances get a unique id per mapping
                            id =
                                if (insurance.chooseDay) insurance.id + UUID.randomUUID()
                                else insurance.id
                            // insuranceId always keeps the unmodified source id, even when id
                            // received a random suffix above.
                            insuranceId = insurance.id
                            code = insurance.code
                            name = insurance.name
                            saleAmount = insurance.saleAmount
                            desc = insurance.desc
                            helpUrl = insurance.helpUrl
                            segCount = insurance.segCount
                            selected = insurance.selected
                            chooseDay = insurance.chooseDay
                            gid = insurance.gid
                            // The group id is taken from the enclosing group, not from the
                            // insurance.
                            groupId = it.groupId
                            effectivePeriodUnit = insurance.effectivePeriodUnit
                            // maxDay becomes the effective period as text, so a maxDay of 30 gives
                            // "30".
                            effectivePeriod = insurance.maxDay.toString()
                            insLevelName = insurance.insLevelName
                        }
                    }
                }
            }
        }
        // A null or empty filtered result falls back. Example: an insureGroupList that holds only
        // an OTHER group filters to empty, so the non-empty source insuranceGroups are used as
        // they are.
        info.insuranceGroups =
            if (insuranceService != null && insuranceService.isNotEmpty()) insuranceService
            else from.data?.insuranceGroups?.takeIf { it.isNotEmpty() } ?: emptyList()

        // A new InsurancesInfo is always returned as data, even when the source data was null.
        return ApiResponse(
            isSuccess = from.isSuccess,
            errorCode = from.errorCode,
            errorMessage = from.errorMessage,
            data = info
        )
    }
}
