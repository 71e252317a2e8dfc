/*
 * Flattens parsed airport data: an AirportResult becomes an AirportSearch with each nested code
 * list joined into one pipe-delimited string, and an AirportResponse is copied field by field into
 * an Airport.
 */
package com.melrefen.airlines.repo.airport.model

fun AirportResult.toAirportSearch(): AirportSearch {
    return AirportSearch(
        hash = hash,
        firstLetter = firstCityLetter?.joinToString("|"),
        domestic = joinAirportCode(showObj?.domestic?.airportList),
        domesticHot = joinAirportCode(showObj?.domestic?.hotList),
        international = joinAirportCode(showObj?.international?.airportList),
        internationalHot = joinAirportCode(showObj?.international?.hotList),
    )
}

/**
 * A null list gives null, while an empty list gives an empty string; codes PEK and SHA give
 * "PEK|SHA".
 */
fun joinAirportCode(list: List<AirportCodeResponse>? = null): String? {
    if (list == null) {
        return null
    }
    return list.joinToString("|") { it.code }
}

fun AirportResponse.toAirport(): Airport =
    Airport(
        name = name,
        code = code,
        city = city,
        shortcut = shortcut,
        displayName = displayName,
        cityEn = cityEn,
        nameEn = nameEn,
        countryCode = countryCode,
        airportShortcut = airportShortcut,
        pinyin = pinyin,
        headLetter = headLetter,
        inter = inter,
        hot = hot,
        cityWeight = cityWeight,
        airportWeight = airportWeight
    )
