/*
 * Holds airport search data with each code list stored as one pipe-joined string.
 */
package com.melrefen.airlines.repo.airport.model

data class AirportSearch(
    val hash: String,

    val firstLetter: String? = null,

    val domestic: String? = null,

    val domesticHot: String? = null,

    val international: String? = null,

    val internationalHot: String? = null
)
