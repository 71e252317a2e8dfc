/*
 * Holds the companion entries read from "companions"; the list stays null when that key is absent.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class FlightAlongPsrResp(
    @SerializedName("companions")
    var companions: List<FlightAlongPsrInfo>? = null
)
