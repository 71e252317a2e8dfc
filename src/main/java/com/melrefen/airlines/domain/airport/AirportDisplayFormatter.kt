/*
 * Formats display text from an index of airports keyed by code. The index holds only entries whose
 * site type is Airport, so city and station codes never match. resolveName picks a city name, and
 * buildDisplayName joins city, short name and an optional suffix.
 */
package com.melrefen.airlines.domain.airport

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportSiteType

/**
 * 基于机场列表构建的格式化助手。
 */
class AirportDisplayFormatter(airports: List<Airport>) {
    /**
     * When two airports share a code, associateBy keeps the later one.
     */
    private val airportsByCode: Map<String, Airport> = airports
        .filter { it.siteType == AirportSiteType.Airport }
        .associateBy { it.code }

    fun resolveName(code: String, name: String?, fallback: String?): String {
        airportsByCode[code]?.city?.takeIf { it.isNotBlank() }?.let { return it }
        name?.takeIf { it.isNotBlank() }?.let { return it }
        return fallback.orEmpty()
    }

    fun buildDisplayName(
        code: String,
        name: String?,
        suffix: String?,
        withCityPrefix: Boolean,
    ): String {
        val airport = airportsByCode[code]
        val shortName = airport?.shortName?.trim().orEmpty()
        var value = if (shortName.isEmpty()) {
            name.orEmpty()
        } else {
            val city = airport?.city?.trim().orEmpty()
            // For example, city "A" with short name "B" gives "AB". When the city equals the short
            // name, only the short name is used.
            if (withCityPrefix && city != shortName) {
                "$city$shortName"
            } else {
                shortName
            }
        }
        val normalizedSuffix = suffix
            ?.takeIf { it.isNotBlank() && it != "-" && it != "--" }
            .orEmpty()
        // The suffix is added only when the right-trimmed value does not already end with it, so a
        // value that already carries the suffix gains no second copy.
        if (normalizedSuffix.isNotEmpty() && !value.trimEnd().endsWith(normalizedSuffix)) {
            value += normalizedSuffix
        }
        return value
    }
}
