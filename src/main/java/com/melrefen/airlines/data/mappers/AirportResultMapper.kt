/*
 * Splits one airport search result into its hash, the sorted airport list and the display groups,
 * passing single airports to AirportMapper and group building to buildAirportGroups.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.airport.AirportResult
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGroup
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.melrefen.airlines.data.model.airport.AirportSiteType
import javax.inject.Inject

/**
 * Performs mapping of [AirportResult] to the [AirportSearch] info,
 * the list of [Airport] and the list of [AirportGroup].
 */
internal class AirportResultMapper @Inject constructor(
    private val airportMapper: AirportMapper
) : Mapper<AirportResult, Triple<AirportSearch, List<Airport>, List<AirportGroup>>> {

    override suspend fun map(
        input: AirportResult
    ): Triple<AirportSearch, List<Airport>, List<AirportGroup>> {
        return Triple(
            input.toAirportSearch(),
            input.sortObj?.airportList.orEmpty()
                .mapNotNull {
                    // Entries with a null or blank code, or a siteType that AirportSiteType.parse
                    // rejects, are skipped here, so AirportMapper's siteType assertion never sees
                    // them; a missing sortObj or list yields an empty list.
                    if (it.code.isNullOrBlank()) {
                        return@mapNotNull null
                    }
                    if (AirportSiteType.parse(it.siteType) == null) {
                        return@mapNotNull null
                    }
                    airportMapper.map(it)
                },
            input.buildAirportGroups()
        )
    }
}
