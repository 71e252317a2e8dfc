/*
 * Builds the flat AirportGroup list and the AirportSearch value from an airport result. Each of
 * the four showObj lists is converted with its own AirportGroupType and appended in a fixed order:
 * domestic, domestic hot, international, international hot.
 */
@file:JvmName("AirportResultMapperKt")

package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.airport.AirportCodeResponse
import com.melrefen.airlines.api.model.airport.AirportResult
import com.melrefen.airlines.data.model.airport.AirportGroup
import com.melrefen.airlines.data.model.airport.AirportGroupType
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.melrefen.airlines.data.model.airport.AirportSiteType

fun AirportCodeResponse.toAirportGroup(
    airportGroupType: AirportGroupType
): AirportGroup? {
    // Copying code into a local lets the null check smart-cast it; an entry missing code or with
    // an unparseable siteType returns null and is dropped by the caller's mapNotNull.
    val airportCode = code
    val siteType = AirportSiteType.parse(siteType)
    if (airportCode != null && siteType != null) {
        return AirportGroup(
            code = airportCode,
            siteType = siteType,
            group = airportGroupType
        )
    }
    return null
}

fun AirportResult.buildAirportGroups(): List<AirportGroup> {
    return buildList {
        // A null anywhere along the showObj chain skips only that block, so a result with just
        // international data still yields its international groups.
        this@buildAirportGroups
            .showObj
            ?.domestic
            ?.airportList
            ?.mapNotNull {
                it.toAirportGroup(AirportGroupType.Domestic)
            }
            ?.let {
                addAll(it)
            }

        this@buildAirportGroups
            .showObj
            ?.domestic
            ?.hotList
            ?.mapNotNull {
                it.toAirportGroup(AirportGroupType.DomesticHot)
            }
            ?.let {
                addAll(it)
            }

        this@buildAirportGroups
            .showObj
            ?.international
            ?.airportList
            ?.mapNotNull {
                it.toAirportGroup(AirportGroupType.International)
            }
            ?.let {
                addAll(it)
            }

        this@buildAirportGroups
            .showObj
            ?.international
            ?.hotList
            ?.mapNotNull {
                it.toAirportGroup(AirportGroupType.InternationalHot)
            }
            ?.let {
                addAll(it)
            }
    }
}

/**
 * A missing hash becomes an empty string.
 */
fun AirportResult.toAirportSearch() = AirportSearch(
    hash = hash.orEmpty()
)
