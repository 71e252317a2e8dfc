/*
 * Holds a network lookup response, and adds a display label for each AirNet.
 */
package com.melrefen.airlines.api.model.flight

data class AirNetResult(
    var flightNetworks: List<AirNet>? = null, // 网络列表
    var ok: Boolean?
)

val AirNet.showName
    get() = when {
        // Internet is checked first, so a flight with both flags shows 互联网; with neither it shows
        // an empty string.
        hasInternet -> "互联网"
        hasLAN -> "局域网"
        else -> ""
    }
