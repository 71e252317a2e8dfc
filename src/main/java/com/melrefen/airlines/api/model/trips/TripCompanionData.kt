/*
 * Gson-mapped holder for a trip's companion list, read from "companions".
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

class TripCompanionData(
    @SerializedName("companions")
    var companions: List<TripCompanion>? = null
)
