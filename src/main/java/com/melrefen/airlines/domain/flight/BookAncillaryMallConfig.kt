/*
 * Matches CMS entries for the booking ancillary mall against one flight's attributes. createParams
 * builds the FlightParams once and normalises the stop type from the stop count. findMatchingCms
 * and collectMallTypes then filter CMS lists through matchesParams, which needs every CmsHelper
 * check to pass.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.response.CmsInfo

object BookAncillaryMallConfig {

    data class FlightParams(
        val isInternation: Boolean,
        val airlineCode: String?,
        val tripType: String?,
        val stopType: String?,
    )

    private val ANCILLARY_MALL_TYPES = listOf("LUGGAGE", "MEAL", "SEAT")

    fun createParams(
        isInternation: Boolean,
        airlineCode: String?,
        tripType: String?,
        stopType: String?,
        stops: Int,
    ) = FlightParams(
        isInternation = isInternation,
        airlineCode = airlineCode,
        tripType = tripType,
        stopType = resolveStopType(stopType, stops),
    )

    fun findMatchingCms(
        list: List<CmsInfo>?,
        type: String,
        params: FlightParams
    ): CmsInfo? {
        return list?.find {
            (it.type == type) && matchesParams(it, params)
        }
    }

    fun matchesParams(
        it: CmsInfo,
        params: FlightParams
    ): Boolean {
        return CmsHelper.matchInternational(it, params.isInternation)
                && CmsHelper.matchAirline(it, params.airlineCode)
                && CmsHelper.matchTripType(it, params.tripType)
                && CmsHelper.matchStopType(it, params.stopType)
    }

    fun collectMallTypes(
        list: List<CmsInfo>,
        params: FlightParams,
    ): List<String>? {
        val types = list.mapNotNull { info ->
            info.mallType?.takeIf { type -> type.isNotBlank() && matchesParams(info, params) }
        }.toSet()
        // No usable entry gives null rather than an empty list.
        if (types.isEmpty()) return null
        // Returns the listed types in this fixed order, e.g. {SEAT, LUGGAGE} gives [LUGGAGE,
        // SEAT], and drops types not listed.
        return ANCILLARY_MALL_TYPES.filter { it in types }
    }

    private fun resolveStopType(stopType: String?, stops: Int): String? {
        // An explicit LC or STOP is kept and anything else is derived, e.g. null with 2 stops
        // gives STOP and with 0 stops gives NONSTOP.
        return when (stopType) {
            "LC", "STOP" -> stopType
            else -> if (stops > 0) "STOP" else "NONSTOP"
        }
    }
}
