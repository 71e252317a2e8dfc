/*
 * A display record that pairs a tip and an optional link with mutable flight details.
 */
package com.melrefen.airlines.data.model.flight

data class AirNetShowInfo(
    val tip: String,
    val link: String?,
    val title: String = "",
    var flightNo: String ="",
    var departureTime: String ="",
    var landingTime: String ="",
    var departureCode: String ="",
    var landingCode: String =""
)
