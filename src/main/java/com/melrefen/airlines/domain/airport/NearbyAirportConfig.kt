package com.melrefen.airlines.domain.airport

import com.melrefen.airlines.data.model.airport.AirportSiteType

/**
 * One entry of the nearby-airport CMS table: a city or an airport and the airports near it,
 * [nearbyCodes] holding comma-separated "CODE:km" pairs.
 */
data class NearbyAirportConfig(
    val siteType: String,
    val city: String,
    val pinyin: String,
    val code: String,
    val nearbyCodes: String,
) {
    /** The entry stands for a whole city rather than one airport. */
    val isCity: Boolean
        get() = siteType.equals(AirportSiteType.City.value, ignoreCase = true)
}
