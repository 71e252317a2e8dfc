/*
 * Holds airport helpers: a city-name matcher used by the manager's lookups, and a field-by-field
 * copy from a stored Airport into an AirportInfo.
 */
@file:JvmName("AirportManagerKt")

package com.melrefen.airlines.repo.airport

import com.melrefen.airlines.repo.airport.model.Airport
import com.melrefen.airlines.repo.response.QueryAirportInfo
import com.melrefen.airlines.repo.response.QueryAirportInfo.AirportInfo
import com.zalnolia.melrefen.business.ticket_book.select_list.util.normalize

/**
 * True when the given name contains nameEn or the normalized city, ignoring case; blank fields
 * never match. For example, "sanya phoenix" matches nameEn "Sanya".
 */
fun QueryAirportInfo.AirportInfo.matchCityName(normalizedCityName: String): Boolean =
    (nameEn?.isNotBlank() == true && normalizedCityName.contains(nameEn, ignoreCase = true)) ||
            (city.normalize()?.takeIf { it.isNotBlank() }
                ?.let { normalizedCityName.contains(it, ignoreCase = true) } == true)

/**
 * A plain one-to-one copy; shortcut fills the shortCut field.
 */
fun Airport.toAirportInfo(): AirportInfo {
    return AirportInfo().also {
        it.airportShortCut = airportShortcut
        it.airportWeight = airportWeight
        it.city = city
        it.cityEn = cityEn
        it.cityWeight = cityWeight
        it.code = code
        it.countryCode = countryCode
        it.displayName = displayName
        it.headLetter = headLetter
        it.hot = hot
        it.inter = inter
        it.name = name
        it.nameEn = nameEn
        it.pinyin = pinyin
        it.shortCut = shortcut
    }
}
