/*
 * Picks which boarding ID types a passenger may choose, and returns them in display order. For an
 * international/domestic transfer, the departure airport's code set is compared with the airport
 * groups from AirportUtil to choose a short list. Otherwise the full list from getAllIdTypes is
 * used. Either list is then narrowed to the types the product allows.
 */
package com.melrefen.airlines.common.id

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.domain.airport.AirportUtil

/**
 * 登机证件类型助手类
 */
object IdTypeHelper {

    /**
     * 根据参数获取证件类型
     */
    @JvmStatic
    fun resolveIdTypes(
        isInterDomesticTransfer: Boolean,
        departAirport: String?,
        productInterDomesticType: List<IdType>?
    ): List<IdType> {

        // Declared as var because the product filter below may replace the list chosen here.
        var idTypes: List<IdType>
        if (isInterDomesticTransfer) {
            // 根据起飞机场判断可用的证件
            if (departAirport != null) {
                // The when branches below are tested in order and the first match wins. So a set
                // that is wholly contained in the getAllCodeTypes set gets PassPort only, before
                // any region is checked. The region branches need exact set equality, not a subset
                // match.
                val airportCodeSet = AirportUtil.parseCodeSet(departAirport)
                val chinaAirportCodeSet = AirportUtil.getAllCodeTypes()
                val taiwanAirportCodeSet = AirportUtil.getCnTypes1() // 台湾
                val hkAirportCodeSet = AirportUtil.getCnTypes2() // 香港
                val macauAirportCodeSet = AirportUtil.getCnTypes3() // 澳门
                idTypes = when {
                    //国内非港澳台地区
                    chinaAirportCodeSet.containsAll(airportCodeSet) -> listOf(IdType.PassPort)

                    //台湾机场
                    airportCodeSet == taiwanAirportCodeSet -> listOf(
                        IdType.PassPort, IdType.TWEntryPermit, IdType.TWCompatriots
                    )
                    //香港机场
                    airportCodeSet ==  hkAirportCodeSet -> listOf(
                        IdType.Permit, IdType.PassPort, IdType.ReentryPermit
                    )

                    //澳门机场
                    airportCodeSet == macauAirportCodeSet -> listOf(
                        IdType.Permit, IdType.PassPort, IdType.ReentryPermit
                    )

                    //国际机场
                    else -> listOf(IdType.PassPort, IdType.Other)
                }
            } else {
                // A null departure airport gets the same list as the international else branch.
                idTypes = listOf(IdType.PassPort, IdType.Other)
            }
        } else {
            // A trip that is not such a transfer offers every type that getAllIdTypes returns.
            idTypes = getAllIdTypes()
        }

        //根据可用证件参数，过滤不能的证件类型
        if (!productInterDomesticType.isNullOrEmpty()) {
            // A null or empty product list means no filtering at all. The filter keeps the order
            // of idTypes, not the product's order. For example, [PassPort, Other] filtered by
            // [Other, ID] gives [Other]. With no overlap the result is empty.
            idTypes = idTypes.filter { productInterDomesticType.contains(it) }
        }
        return idTypes
    }

    /**
     * 获取所有登机证件类型
     */
    fun getAllIdTypes(): List<IdType> {
        return listOf(
            IdType.ID, IdType.Hkmtprid, IdType.FPRId,
            IdType.PassPort, IdType.EPassPort,
            IdType.MilitaryOfficer, IdType.CivilianCadreCertificate,
            IdType.CardSoldiers, IdType.SergeantCard, IdType.CivilianCertificate,
            IdType.EmployeeCard, IdType.ArmedPoliceOfficerCertificate,
            IdType.ArmedPoliceSoldierCertificate, IdType.ReentryPermit,
            IdType.TWCompatriots,IdType.BirthCertificate,
            IdType.HouseholdRegister, IdType.Seaman,
            IdType.DiplomaticCredentials, IdType.ForeignExitEntryPermit,
            IdType.Other
        )
    }
}
