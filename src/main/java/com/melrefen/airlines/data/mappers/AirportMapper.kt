/*
 * Converts one airport API response into the Airport model, replacing missing text fields with
 * empty strings and a missing sibling flag with false.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.airport.AirportResponse
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportSiteType
import javax.inject.Inject

internal class AirportMapper @Inject constructor() : Mapper<AirportResponse, Airport> {
    override suspend fun map(input: AirportResponse): Airport {
        // siteType must parse to a known AirportSiteType, or the !! throws NullPointerException;
        // AirportResultMapper drops such entries before calling map. Nullable fields like name or
        // pinyin pass through unchanged.
        return Airport(
            airportShortcut = input.airportShortcut,
            airportWeight = input.airportWeight,
            city = input.city.orEmpty(),
            cityNickName = input.cityNickName,
            cityEn = input.cityEn,
            cityWeight = input.cityWeight,
            code = input.code.orEmpty(),
            countryCode = input.countryCode.orEmpty(),
            displayName = input.displayName.orEmpty(),
            headLetter = input.headLetter,
            hot = input.hot,
            inter = input.inter,
            name = input.name,
            nameEn = input.nameEn,
            pinyin = input.pinyin,
            shortcut = input.shortcut,
            areaType = input.areaType,
            siteType = AirportSiteType.parse(input.siteType)!!,
            cityCode = input.cityCode,
            hasSibling = input.hasSibling ?: false,
            countryName = input.countryName,
            shortName = input.shortName
        )
    }
}
